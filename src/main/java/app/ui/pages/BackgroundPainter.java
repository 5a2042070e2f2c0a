/*
 * Callback that fills a canvas with the current theme's background colour and then passes the
 * active page animator to the owner's outer widget.
 */
package app.ui.pages;

import android.graphics.Canvas;
import android.graphics.Color;

import app.view.pages.PageAnimator;
import novel.reader.engine.core.application.ReaderContext;
import novel.reader.app.state.AppState;
import app.reader.holder.ReaderHolder;
import app.reader.theme.ThemeColor;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class BackgroundPainter implements ZLAndroidWidget.s {
    public final ZLAndroidWidget.a0 owner;
    public final AppState reader;

    public BackgroundPainter(ZLAndroidWidget.a0 paramBitmapManager, AppState paramReader) {
        this.owner = paramBitmapManager;
        this.reader = paramReader;
    }

    @Override
    public void a(Canvas canvas) {
        if (canvas != null) {
            ThemeColor themeColor = reader.getTheme().palette.getBackground();
            canvas.drawColor(Color.argb(themeColor.alpha, themeColor.red, themeColor.green, themeColor.blue));
            // Counts down the owner's field once for each painted canvas and sets the other flag
            // once it drops below zero; starting from 1, the second paint makes it -1 and sets the
            // flag.
            owner.e_4 = owner.e_4-1;
            if (this.owner.e_4 < 0) {
                this.owner.c_4 = true;
            }
        }

        // This part runs even with a null canvas, so the animator is handed on whether or not
        // anything was drawn; it is skipped only when no reader context is held.
        ReaderContext contextHolder = (ReaderContext) ReaderHolder.current;
        if (contextHolder != null) {
            PageAnimator animator = contextHolder.pageAnimator;
            this.owner.this$0.m(animator);
        }
    }
}
