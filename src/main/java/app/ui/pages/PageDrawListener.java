/*
 * Draws the page controller onto the widget canvas, then advances the controller's animation to
 * the current time while holding the lock on the holder's a object. Once the animation has stopped
 * and c_4 is still false, it completes the turn. When e_4's ordinal is not 2 it refreshes the page
 * manager and scroller; otherwise it shifts the cached pages and moves the page animator in the
 * direction read before the update. On every stopped frame it then calls a() on the holder's outer
 * widget.
 */
package app.ui.pages;

import android.graphics.Canvas;

import app.view.pages.PageAnimator;
import platform.reader.engine.ui.android.view.PageController;

import host.novel.reader.support.page.NovelPageManager;
import host.novel.reader.support.page.PageScroller;
import app.reader.holder.ReaderHolder;

import novel.reader.engine.core.application.ReaderContext;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class PageDrawListener implements ZLAndroidWidget.s {

    public final ZLAndroidWidget.w widgetHolder;
    public final PageController pageController;
    public final PageBitmapCache pageBuilder;

    public PageDrawListener(ZLAndroidWidget.w widgetHolder, PageController pageController,
                            PageBitmapCache pageBuilder) {
        this.widgetHolder = widgetHolder;
        this.pageController = pageController;
        this.pageBuilder = pageBuilder;
    }

    @Override
    public void a(Canvas canvas) {
        if (widgetHolder.a == null || canvas == null) {
            return;
        }

        pageController.draw(canvas);
        // The direction is read before update, so the turn completed below uses the direction of
        // the frame just drawn.
        PageAnimator.PageTurnDirection direction =  pageController.getPageDirection();
        synchronized (widgetHolder.a) {
            long now = System.currentTimeMillis();
            pageController.update(now);
            if (!pageController.isRunning()) {

                // Setting c_4 first keeps later frames from repeating this completion while c_4
                // stays true.
                if (!widgetHolder.c_4) {
                    widgetHolder.c_4 = true;

                    ReaderContext host = (ReaderContext) ReaderHolder.current;
                    if (null != host) {
                        PageAnimator controller = host.pageAnimator;
                        if (null != controller) {
                            // On the shift path, shiftPages receives true only for a next turn,
                            // and the animator then goes to the same direction.
                            if (widgetHolder.e_4.ordinal() != 2) {
                                NovelPageManager.getInstance().refresh();
                                PageScroller.getInstance().refresh();
                            } else {
                                pageBuilder.shiftPages(direction == PageAnimator.PageTurnDirection.next);
                                controller.gotoPage(direction);
                            }
                        }
                    }
                }
                widgetHolder.this$0.a();
            }
        }
    }

}
