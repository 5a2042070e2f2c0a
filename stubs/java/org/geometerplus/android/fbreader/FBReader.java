package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import app.ui.pages.DisplayUtils;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import platform.reader.engine.ui.android.library.AppLibrary;

/**
 * Stand-in for the reading engine's reader activity (org.geometerplus.android.fbreader.FBReader):
 * a plain Activity showing the page widget (the paged reader's display while it lives) with an
 * overlay layer above it; it makes the engine's
 * Android library when none is there and is that library's activity while it lives. It reads the
 * book it is started for ("book_info"), finishes on the reader command "finish_fbreader" (another
 * book opens), has its reading position saved when it leaves the screen and is the reader
 * service's reader (readerContext) while it lives.
 */
public class FBReader extends Activity implements NovelServiceLocator.CommandListener {
    public ReadProgress book;
    public RelativeLayout overlayLayout;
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
        ZLAndroidWidget widget = new ZLAndroidWidget(this);
        DisplayUtils.setInstance(new DisplayUtils(widget));
        root.addView(widget, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        overlayLayout = new RelativeLayout(this);
        root.addView(overlayLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        book = (ReadProgress) getIntent().getSerializableExtra("book_info");
        NovelServiceLocator.getInstance(this).addCommandListener(this);
        NovelServiceLocator.getInstance(this).readerContext = this;
    }

    public boolean Q0() {
        return countdownRunning;
    }

    @Override
    public void onCommand(String command, String param) {
        if ("finish_fbreader".equals(command)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReaderCallback callback = NovelServiceLocator.getInstance(this).readerCallback;
        if (callback != null && book != null) {
            callback.saveReadProgress(book);
        }
    }

    @Override
    protected void onDestroy() {
        NovelServiceLocator.getInstance(this).removeCommandListener(this);
        if (NovelServiceLocator.getInstance(this).readerContext == this) {
            NovelServiceLocator.getInstance(this).readerContext = null;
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
}
