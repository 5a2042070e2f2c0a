/*
 * Drives the reader's "more" menu, which has bookmark, barrage, comment and intro buttons.
 * bindMenuViews gets the menu view from the host ReaderCallback, finds the four TextViews by fixed
 * child positions, sets their visibility from the current book and the barrage settings, and
 * attaches the click handlers. The update methods later refresh icons, labels and colors from
 * AppState and ReaderUtils. The barrage, comment and intro clicks close the menu through
 * dismissMenu; the bookmark click updates the button in place and defers a BookmarkClickTask.
 * anchorView and sourceTag are read during bindMenuViews, so setAnchorView and setSourceTag must
 * be called before it.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.chapter.ReadProgress;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;
import app.reader.core.chapter.voice.VoiceEvent;
import app.reader.core.chapter.voice.VoiceEventHub;

import com.example.novelaarmerge.R;

import app.pagination.state.BookContent;

import app.toolbar.action.ToolbarItemHandler;
import host.novel.reader.support.page.NovelPageManager;
import app.reader.holder.ReaderHolder;
import novel.reader.listener.StatCallback;
import clipboard.ReaderStatUtils;
import clipboard.BarrageManager;
import app.reader.menu.BookmarkClickTask;
import app.reader.menu.ReaderUtils;
import app.reader.menu.TextMenuItem;

import novel.reader.app.state.AppState;
import novel.reader.engine.core.application.ReaderContext;

import app.browser.sailor.adapter.ResourceUtils;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

public class ReaderMarkMoreView {

    public Context context;
    public MainMenuView mainMenuView;
    public ViewGroup menuContainer;
    /**
     * Set only by bindMenuViews. The methods that use them without a null check, such as
     * updateBookmarkButton and updateButtonColors, need bindMenuViews to have run first.
     */
    public TextView bookmarkButton, introButton, commentButton;
    public TextView barrageButton;
    /**
     * Label for the comment panel item. bindCommentClick copies it when the listener is attached,
     * so changing it afterwards does not reach the listener.
     */
    public String sourceTag;
    public View menuView;
    /**
     * Created on the first comment click and reused by every later click.
     */
    public TextMenuItem commentPanel;
    /**
     * Same host callback as the one used to fetch the menu view; the intro click uses it to open
     * the book detail.
     */
    public ReaderCallback readerController;
    public View anchorView;
    /**
     * Limits the barrage "show" statistic to one report per instance, however often bindMenuViews
     * runs.
     */
    public boolean barrageReported;

    public ReaderMarkMoreView(Context context) {
        super();
        this.context = context;
    }

    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    public void setMainMenuView(MainMenuView mainMenuView) {
        this.mainMenuView = mainMenuView;
    }

    /**
     * Wires the menu: fetch the view, locate the buttons, set their visibility, then attach the
     * listeners. A repeat call reuses barrageReported and commentPanel from earlier calls.
     */
    public void bindMenuViews() {
        ReaderCallback callback = NovelServiceLocator.getInstance(context).readerCallback;
        // Without a host callback nothing is bound, and all the button fields stay as they were.
        if (callback == null) {
            return;
        }

        // The host supplies the menu view for the anchor; the container holding the buttons
        // travels in the view's tag.
        menuView = callback.getReaderView("GET_MORE_MENU_VIEW", anchorView);

        // menuContainer is replaced only when the tag is a ViewGroup; the lookups below need it to
        // be set.
        if (menuView.getTag() instanceof ViewGroup) {
            menuContainer = (ViewGroup) menuView.getTag();
        }

        readerController = NovelServiceLocator.getInstance(context).readerCallback;

        // The buttons are found by position in the container's first child: index 0 is bookmark, 1
        // is barrage, 3 is intro, and index 2 is a wrapper whose first child is the comment
        // button. Reordering the menu layout breaks these casts.
        bookmarkButton = (TextView) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(0);
        barrageButton = (TextView) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(1);
        commentButton = (TextView) ((ViewGroup) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(2)).getChildAt(0);
        introButton = (TextView) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(3);

        // With no current AppState or no book, the visibility block is skipped and the buttons
        // keep their inflated visibility, except for the forced changes that follow it.
        AppState appState = (AppState) ReaderHolder.current;
        if (appState != null) {
            Book book = appState.book;
            // Local TXT books hide comment, intro and barrage. Other books show comment and intro,
            // and show barrage only when ReaderUtils reports it as enabled.
            if (book != null && book.getReadType() == BookContent.BookFormatKind.LOCAL_TXT) {
                commentButton.setVisibility(View.GONE);
                introButton.setVisibility(View.GONE);
                barrageButton.setVisibility(View.GONE);
            } else {
                commentButton.setVisibility(View.VISIBLE);
                introButton.setVisibility(View.VISIBLE);
                if (ReaderUtils.isBarrageEnabled()) {
                    barrageButton.setVisibility(View.VISIBLE);
                    // The first time the barrage button is shown, one event is reported that
                    // records whether barrage is currently open or closed.
                    if (!barrageReported) {
                        barrageReported = true;
                        ReaderStatUtils.reportNovelEvent("novel", "show", "readpage",
                                "barrage", ReaderUtils.isBarrageOpen() ? "openbarrage" : "closebarrage");
                    }
                } else {
                    barrageButton.setVisibility(View.GONE);
                }
            }
        }
        // Whatever the branch above decided, the comment and intro buttons end up GONE. The
        // intro's left margin is copied from the comment button, which requires the comment
        // button's params to be RelativeLayout params and the intro's to be LinearLayout params,
        // or the casts throw.
        commentButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams introLayoutParams = (LinearLayout.LayoutParams) introButton
                .getLayoutParams();
        RelativeLayout.LayoutParams barrageRlp = (RelativeLayout.LayoutParams) commentButton.getLayoutParams();
        introLayoutParams.leftMargin = barrageRlp.leftMargin;
        introButton.setLayoutParams(introLayoutParams);
        introButton.setVisibility(View.GONE);
        // Listeners are attached last, once every button field has been assigned; bindCommentClick
        // captures sourceTag at this point.
        bindBookmarkClick();
        bindBarrageClick();
        bindCommentClick();
        bindIntroClick();
    }

    /**
     * Both the Day branch and the other branch apply the same icons and labels; only the busy flag
     * and the bookmark state change the result. While the page manager is busy, the button shows
     * the empty icon and is disabled. Otherwise it is enabled and shows the remove icon if the
     * current position is bookmarked and the add icon if not.
     */
    public void updateBookmarkButton() {
        bookmarkButton.setTextColor(ResourceUtils.getColor(R.color.GC1));
        BMenuView.AlphaMode alphaMode = mainMenuView.getAlphaMode();
        AppState appState = (AppState) ReaderHolder.current;
        if (alphaMode == BMenuView.AlphaMode.Day) {
            if (NovelPageManager.getInstance().isBusy()) {
                Drawable drawable = ReaderUtils.getDrawable("bdreader_bookmark_add_null");
                bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                bookmarkButton.setEnabled(false);
                bookmarkButton.setText("书签");
            } else {
                bookmarkButton.setEnabled(true);
                // With no AppState the button is enabled, but it keeps whatever icon and label it
                // had before.
                if (appState == null) {
                    return;
                }
                if (appState.isBookmarked()) {
                    Drawable drawable = ReaderUtils.getDrawable("bdreader_bookmark_remove");
                    bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    bookmarkButton.setText("已加书签");
                } else {
                    Drawable drawable = ReaderUtils.getDrawable("bdreader_bookmark_add");
                    bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    bookmarkButton.setText("添加书签");
                }
            }
        } else {
            if (NovelPageManager.getInstance().isBusy()) {
                Drawable drawable = ReaderUtils.getDrawable("bdreader_bookmark_add_null");
                bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                bookmarkButton.setEnabled(false);
                bookmarkButton.setText("书签");
            } else {
                bookmarkButton.setEnabled(true);
                if (appState == null) {
                    return;
                }
                if (appState.isBookmarked()) {
                    Drawable drawable = ReaderUtils.getDrawable("bdreader_bookmark_remove");
                    bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    bookmarkButton.setText("已加书签");
                } else {
                    Drawable drawable = ReaderUtils.getDrawable("bdreader_bookmark_add");
                    bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    bookmarkButton.setText("添加书签");
                }
            }
        }
    }

    /**
     * The icon and label follow the global barrage-open flag; this is the refresh to run after
     * that flag is toggled.
     */
    public void updateBarrageButton() {
        barrageButton.setTextColor(ResourceUtils.getColor(R.color.GC1));
        if (ReaderUtils.isBarrageOpen()) {
            Drawable barrageDrawable = ReaderUtils.getDrawable("bdreader_actionbar_danmu_open");
            barrageButton.setCompoundDrawablesWithIntrinsicBounds(null, barrageDrawable, null, null);
            barrageButton.setText("已开弹幕");
        } else {
            Drawable barrageDrawable = ReaderUtils.getDrawable("bdreader_actionbar_danmu_close");
            barrageButton.setCompoundDrawablesWithIntrinsicBounds(null, barrageDrawable, null, null);
            barrageButton.setText("开启弹幕");
        }
    }


    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Acts only when a host callback exists and the comment button has been bound and is VISIBLE;
     * otherwise the count is dropped.
     */
    public void showCommentBadge(String num) {
        ReaderCallback callback = ReaderUtils.getCallback();
        if (callback != null && commentButton != null && commentButton.getVisibility() == View.VISIBLE) {
            try {
                // Worked values: "0" becomes the zero-count prompt text, "42" stays "42", and
                // "1000" or "1500" becomes "999+", so 999 is the highest count shown as is. If
                // parseCount throws, the raw string goes through unchanged.
                long countVal = ReaderUtils.parseCount(num);
                if (countVal == 0) {
                    num = "抢沙发";
                } else if (countVal >= 1000) {
                    num = "999+";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The text travels in the button's tag, and the host reads it while handling the badge
            // event.
            commentButton.setTag(num);
            callback.notifyReaderEvent("NOTIFY_SHOW_COMMENT_BADGE", commentButton);
        }
    }



    /**
     * With closeFlag true, runs the "menu_hide" action of the current reader context with no
     * arguments, if one is registered. In every case it then asks the host to dismiss menuView.
     * That step is skipped when there is no callback or when commentButton was never bound.
     */
    public final void dismissMenu(boolean closeFlag) {
        if(closeFlag){
            ReaderContext readerContext = (AppState) ReaderHolder.current;
            if (readerContext != null) {
                ReaderContext.Action action = readerContext.actionMap.get("menu_hide");
                if (action != null) {
                    action.checkAndRun(new Object[] {

                    });
                }
            }
        }
        ReaderCallback callback = ReaderUtils.getCallback();
        if (callback == null || commentButton == null)
            return;
        callback.notifyReaderEvent("NOTIFY_MENU_MORE_DISMISS", menuView);

    }

    /**
     * Falls back to a new, empty ReadProgress when there is no current AppState or book; otherwise
     * the book builds the snapshot.
     */
    public final ReadProgress getBookInfo() {
        ReadProgress info = new ReadProgress();
        AppState appState = (AppState) ReaderHolder.current;
        if (appState != null && appState.book != null) {
            info = appState.book.createBookInfo();
        }
        return info;
    }


    /**
     * Resets text colors and icons for bookmark, comment and intro; the barrage button is not
     * touched. The bookmark always gets the add icon here whatever its state; updateBookmarkButton
     * is the method that chooses the icon by state.
     */
    public void updateButtonColors() {
        bookmarkButton.setTextColor(ResourceUtils.getColor(R.color.GC1));
        introButton.setTextColor(ResourceUtils.getColor(R.color.GC1));
        commentButton.setTextColor(ResourceUtils.getColor(R.color.GC1));
        bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, ReaderUtils.getDrawable("bdreader_bookmark_add"), null,
                null);
        commentButton.setCompoundDrawablesWithIntrinsicBounds(null, ReaderUtils.getDrawable("bdreader_actionbar_comment_icon"), null,
                null);
        introButton.setCompoundDrawablesWithIntrinsicBounds(null, ReaderUtils.getDrawable("bdreader_actionbar_detail"), null,
                null);
    }

    /**
     * A barrage click flips the global barrage-open flag, shows a toast, reports the new state and
     * closes the menu.
     */
    public void bindBarrageClick() {
        if (barrageButton != null) {
            barrageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that ReaderUtils.isRapidClick flags for the 500 ms window are
                    // ignored, and so are clicks before a MainMenuView has been set.
                    if (ReaderUtils.isRapidClick(500L)) {
                        return;
                    }
                    if (mainMenuView == null) {
                        return;
                    }
                    // The barrage manager is reset before the flag flips, in both directions.
                    BarrageManager.getInstance().reset();
                    if (!ReaderUtils.isBarrageOpen()) {
                        ReaderUtils.setBarrageOpen(true);
                        ReaderCallback callback = ReaderUtils.getCallback();
                        if (callback != null) {
                            callback.notifyReaderEvent("NOTIFY_SHOW_MID_TOAST", "弹幕已开启");
                        }
                        ReaderStatUtils.reportNovelEvent("novel", "click", "readpage",
                                "barrage", "openbarrage");
                    } else {
                        ReaderUtils.setBarrageOpen(false);
                        ReaderCallback callback = ReaderUtils.getCallback();
                        if (callback != null) {
                            callback.notifyReaderEvent("NOTIFY_SHOW_MID_TOAST", "弹幕已关闭");
                        }
                        ReaderStatUtils.reportNovelEvent("novel", "click", "readpage",
                                "barrage", "closebarrage");
                    }
                    // The menu closes first, and then the first child of the view returned by
                    // fBReader.N1() is marked selected, if both exist.
                    dismissMenu(true);
                    FBReader fBReader = ReaderUtils.getReader();
                    if (fBReader != null && fBReader.N1() != null) {
                        View firstChild = fBReader.N1().getChildAt(0);
                        if (firstChild != null) {
                            firstChild.setSelected(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * While the page manager is busy the click is ignored, which matches the disabled state that
     * updateBookmarkButton sets.
     */
    public void bindBookmarkClick() {
        if (bookmarkButton != null) {
            bookmarkButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NovelPageManager.getInstance().isBusy()) {
                        return;
                    }
                    if (ReaderUtils.isRapidClick(500L)) {
                        return;
                    }

                    final AppState appState = (AppState) ReaderHolder.current;
                    if (appState != null) {
                        StatCallback statCallback = VoiceEventHub.sInstance.callback;
                        String type = "";
                        // The button is switched to its new look before addBookmark or
                        // removeBookmark runs. type "0" goes with adding and "1" with removing,
                        // and is handed to the deferred task.
                        if (!appState.isBookmarked()) {
                            mainMenuView.getAlphaMode();
                            Drawable drawable = ReaderUtils.getDrawable("bdreader_bookmark_remove");
                            bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            bookmarkButton.setText("已加书签");
                            appState.addBookmark();
                            type = "0";
                        } else {
                            mainMenuView.getAlphaMode();
                            Drawable drawable = ReaderUtils.getDrawable("bdreader_bookmark_add");
                            bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            bookmarkButton.setText("添加书签");
                            appState.removeBookmark();
                            type = "1";
                        }

                        // The task runs 500 ms later on the clicked view's queue, with this menu,
                        // the stat callback read now and the type.
                        v.postDelayed(new BookmarkClickTask(ReaderMarkMoreView.this, statCallback, type), 500L);

                        // State is saved right after the bookmark change, before the deferred task
                        // runs.
                        appState.saveState();
                    }

                    // Reported on every click that gets past the busy and rapid-click checks, even
                    // when there is no AppState.
                    ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "add_bookmark");
                }
            });
        }
    }

    public void bindCommentClick() {
        // sourceTag is copied when the listener is attached; the label of the panel item comes
        // from this copy.
        final String tag = sourceTag;
        if (commentButton != null) {
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ReaderUtils.isRapidClick(500L)) {
                        return;
                    }

                    if (mainMenuView == null) {
                        return;
                    }

                    final ToolbarItemHandler menuDispatcher = mainMenuView.getMenu().getDispatcher();
                    if (menuDispatcher != null) {
                        AppState appState = ReaderUtils.getAppState();
                        if (appState != null) {
                            // Flags the app state for refresh before handing the panel to the
                            // dispatcher.
                            appState.needRefresh = true;
                        }

                        // The panel item is built on the first click with the captured tag as its
                        // label and kept for later clicks.
                        if (commentPanel == null) {
                            commentPanel = new TextMenuItem(context, 4,
                                    null);
                            commentPanel.label = tag;
                        }
                        // The dispatcher receives the panel item, the context and a fresh book
                        // snapshot from getBookInfo.
                        menuDispatcher.handle(commentPanel, context, getBookInfo());
                    }
                    // The report and the menu close happen even when there is no dispatcher.
                    ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "comment");
                    dismissMenu(true);
                }
            });
        }
    }

    /**
     * Description:简介
     */
    public void bindIntroClick() {
        // An intro click opens the book detail through the host callback with a fresh book
        // snapshot, reports two events and closes the menu.
        if (introButton != null) {
            introButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ReaderUtils.isRapidClick(500L)) {
                        return;
                    }

                    if (readerController != null) {
                        readerController.openBookDetail(getBookInfo());
                    }

                    ReaderStatUtils.report(VoiceEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "brief_introduction");
                    ReaderStatUtils.reportNovelEvent("novel", "click",
                            "reader_setting", "more_intro", "");

                    dismissMenu(true);
                }
            });
        }
    }
}
