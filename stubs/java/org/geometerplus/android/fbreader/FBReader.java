package org.geometerplus.android.fbreader;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import app.reader.menu.ErrorPageView;
import app.reader.menu.LoadingView2;
import app.reader.menu.PayPanel;
import app.reader.menu.ReaderPresenter;
import app.reader.menu.ReloadPanel;
import app.ui.pages.BackgroundPainter;
import app.ui.pages.DisplayUtils;
import app.ui.pages.PageBitmapCache;
import app.ui.pages.PageDrawListener;
import app.ui.pages.ReaderActionCallback;
import com.example.novelaarmerge.R;
import novel.reader.app.state.AppState;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$j;

import platform.reader.engine.ui.android.library.AppLibrary;
import platform.reader.engine.ui.android.view.PageController;

/**
 * Stand-in for the reading engine's reader activity (org.geometerplus.android.fbreader.FBReader):
 * the page widget (the paged reader's display while it lives) with its draw listeners (the theme's
 * background, then the page through the turn controller), an overlay layer above it and the layer of
 * the SDK's menus (ReaderPresenter), the failure page (ErrorPageView, its retry through
 * ReaderActionCallback), the loading view (LoadingView2) and the pay panel of a paid chapter not
 * bought (PayPanel, with the host's pay preview). It opens the book it is started for ("book_info") in
 * the reader's state (AppState), makes the engine's Android library when none is there and is that
 * library's activity while it lives, finishes on the reader command "finish_fbreader" (another book
 * opens), has its reading position saved when it leaves the screen and is the reader service's
 * reader (readerContext) while it lives. Back closes a menu first.
 */
public class FBReader extends com.baidu.searchbox.reader.BaseActivity implements NovelServiceLocator.CommandListener {
    public ReadProgress book;
    public RelativeLayout overlayLayout;
    public RelativeLayout menuLayer;
    public ZLAndroidWidget widget;
    public AppState state;
    public ReaderPresenter presenter;
    public LoadingView2 loadingView;
    public PayPanel payPanel;
    /** A chapter's pictures are being loaded for the reader's panel. */
    public volatile boolean contentLoading;
    /** The listening stop timer is counting down. */
    public volatile boolean countdownRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLibrary library = ZLibrary.Instance() instanceof AppLibrary
                ? (AppLibrary) ZLibrary.Instance() : new AppLibrary(this);
        library.activity = this;
        RelativeLayout root = new RelativeLayout(this);
        widget = new ZLAndroidWidget(this);
        widget.setId(R.id.bdreader_page_widget);
        DisplayUtils.setInstance(new DisplayUtils(widget));
        root.addView(widget, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        overlayLayout = new RelativeLayout(this);
        root.addView(overlayLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        menuLayer = new RelativeLayout(this);
        root.addView(menuLayer, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        book = (ReadProgress) getIntent().getSerializableExtra("book_info");
        NovelServiceLocator.getInstance(this).addCommandListener(this);
        NovelServiceLocator.getInstance(this).readerContext = this;
        if (book == null) {
            return;
        }
        state = new AppState(this, widget, book);
        state.pageCache = new PageBitmapCache(widget);
        widget.controller = new PageController(widget);
        widget.drawListeners.add(new BackgroundPainter(widget.paintState, state));
        widget.drawListeners.add(new PageDrawListener(widget.turnState, widget.controller, state.pageCache));
        widget.h = new ErrorPageView(this, root);
        loadingView = new LoadingView2(this, root);
        payPanel = new PayPanel(this, root, state);
        presenter = new ReaderPresenter(this, widget, state, menuLayer);
        widget.menuAction = presenter::toggleMenu;
        state.onLoadFailed = this::showFailure;
        state.applyBrightness();
        state.open();
    }

    /** A chapter is being loaded: the loading view shows. */
    public void onChapterLoading() {
        widget.h.errorLayout.setVisibility(View.GONE);
        loadingView.show(null, null);
    }

    /** The page shown changed: the loading and failure views go, the book's position follows. */
    public void onPageChanged() {
        loadingView.hide();
        payPanel.hide();
        widget.h.errorLayout.setVisibility(View.GONE);
        state.updatePosition(book);
    }

    /** A paid chapter not bought: its pay panel (the host's pay preview), else the failure page. */
    public void showPayPanel(app.reader.chapter.ChapterEntry chapter) {
        loadingView.hide();
        if (chapter == null || !payPanel.show(chapter)) {
            showFailure();
        }
    }

    /** The book or the chapter shown could not be loaded: the failure page with its retry. */
    public void showFailure() {
        loadingView.hide();
        ErrorPageView failure = widget.h;
        failure.showRetryPage(0, 0, new ReloadPanel(new ReaderActionCallback(new ZLAndroidWidget$j(widget))));
    }

    public boolean Q0() {
        return countdownRunning;
    }

    @Override
    public void onCommand(String command, String param) {
        if ("finish_fbreader".equals(command)) {
            finish();
        } else if ("buy_success_to_refresh_reader".equals(command)) {
            // The chapter bought on its pay panel loads again, now to be read.
            payPanel.hide();
            state.reloadPage();
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null && presenter.isMenuShowing()) {
            presenter.hideMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReaderCallback callback = NovelServiceLocator.getInstance(this).readerCallback;
        if (callback != null && book != null) {
            if (state != null) {
                state.updatePosition(book);
            }
            callback.saveReadProgress(book);
        }
    }

    @Override
    protected void onDestroy() {
        NovelServiceLocator.getInstance(this).removeCommandListener(this);
        if (NovelServiceLocator.getInstance(this).readerContext == this) {
            NovelServiceLocator.getInstance(this).readerContext = null;
        }
        if (state != null) {
            state.close();
        }
        DisplayUtils display = DisplayUtils.getInstance();
        if (display != null && display.widget.getContext() == this) {
            DisplayUtils.setInstance(null);
        }
        AppLibrary library = (AppLibrary) ZLibrary.Instance();
        if (library.activity == this) {
            library.activity = null;
        }
        super.onDestroy();
    }

    /** The chapter's pictures have been loaded (the panel's loading ends). */
    public void n() {
        contentLoading = false;
    }

    /** The layer above the page that the reader's overlays are put in. */
    public RelativeLayout X1() {
        return overlayLayout;
    }

    /** Draws the page again. */
    public void i1() {
        widget.refresh();
    }

    /** Closes what is over the page (the menus). */
    public void X0() {
        if (presenter != null) {
            presenter.hideMenu();
        }
    }

    /** The reader is on the screen. */
    public boolean f2() {
        return !isFinishing() && state != null;
    }

    /** Draws the page again after the reader comes back. */
    public void E1() {
        widget.refresh();
    }

    /** The brightness the settings keep applies again. */
    public void D1() {
        state.applyBrightness();
    }

    /** The layer over the page (the danmu view's place). */
    public ViewGroup N1() {
        return overlayLayout;
    }

}
