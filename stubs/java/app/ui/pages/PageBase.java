package app.ui.pages;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.view.pages.PageAnimator;

/**
 * Stand-in for the reading engine's page turn animation base: the turn's axis and size, where the
 * finger started and is (startX/Y, endX/Y), the page bitmaps it draws from (the cache's current
 * page and the one it turns to) and its end.
 */
public abstract class PageBase {
    public final PageBitmapCache pageCache;
    public PageAnimator.ScrollAxis axis;
    public int width;
    public int height;
    public int rtl;
    public long frameTime = -1;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public boolean running;

    public PageBase(PageBitmapCache pageCache) {
        this.pageCache = pageCache;
    }

    public abstract void initialize(PageAnimator.ScrollAxis axis, int viewWidth, int viewHeight, int rtl);

    public abstract void drawFrame(Canvas canvas);

    public abstract PageAnimator.PageTurnDirection getDirection(int x, int y);

    public Bitmap getFromBitmap() {
        return pageCache == null ? null : pageCache.getBitmap(PageAnimator.PageTurnDirection.current);
    }

    public Bitmap getToBitmap() {
        return pageCache == null ? null : pageCache.getBitmap(getDirection(endX, endY));
    }

    public void updateOffset(int x, int y) {
        startX = x;
        startY = y;
        endX = x;
        endY = y;
    }

    public void resetState() {
        startX = startY = endX = endY = 0;
    }

    public void finishAnimation() {
        running = false;
        frameTime = -1;
    }
}
