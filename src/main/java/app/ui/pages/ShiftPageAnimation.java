/*
 * Animates a slide between two page bitmaps, either sideways or vertically, using the drag points,
 * size and axis inherited from PageBase. Sideways, the current and target pages are cut at the
 * drag distance and placed side by side. Vertically, the drag accumulates in scrollOffset, wrapped
 * to cycleLength, the height between the top and bottom bands. drawPair then stitches two pages
 * into that band while the bands themselves are copied from one bitmap. Once the drag passes a
 * full cycle, the next-but-one page is fetched from the cache, and finishAnimation shifts the
 * pages and moves the animator. Below API 26, the bitmaps are copied and cached for each animation
 * start.
 */
package app.ui.pages;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import app.view.pages.PageAnimator;
import platform.reader.engine.ui.android.library.AppLibrary;

import host.novel.reader.support.page.NovelPageManager;
import app.reader.holder.ReaderHolder;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import novel.reader.app.state.AppState;
import novel.reader.engine.core.application.ReaderContext;
import app.reader.page.NovelPageView;

import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * 滑动动画
 */
public class ShiftPageAnimation extends PageBase {

    public final Paint paint = new Paint();

    /**
     * Reused by every frame; each draw sets all four rectangles before it uses them.
     */
    public Rect srcCurrent = new Rect();
    public Rect dstCurrent = new Rect();

    public Rect srcNext = new Rect();
    public Rect dstNext = new Rect();

    /**
     * Vertical drag carried over from earlier moves. updateOffset keeps it strictly within plus or
     * minus cycleLength.
     */
    public int scrollOffset = 0;
    public int widthPad = 0;
    public int heightPad = 0;
    public int cycleLength = 0;

    /**
     * Set by initialize and used as part of the cloneBitmap key, so copies from an earlier
     * animation are not found.
     */
    public long startTime = 0;

    //当前图片缓存
    public Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

    public ShiftPageAnimation(PageBitmapCache renderer) {
        super(renderer);

        AppState appState = (AppState) ReaderHolder.current;
        // The pads are read once per instance from the margin options, with 15 px added. drawPair
        // uses widthPad as the top band and heightPad as the bottom band.
        widthPad = appState.topMarginOption.getValue() + 15;
        heightPad = appState.bottomMarginOption.getValue() + 15;
    }

    @Override
    public void initialize(PageAnimator.ScrollAxis axis, int viewWidth, int viewHeight, int rtl) {
        this.axis = axis;
        width = viewWidth;
        height = viewHeight;
        this.rtl = rtl;
        frameTime = -1;

        // For example, a height of 1920 with pads of 60 and 80 gives a cycle of 1780 px, the drag
        // distance past which a vertical turn happens.
        cycleLength = height - widthPad - heightPad;
        startTime = System.currentTimeMillis();

        // Cleared so that copies made for the previous animation are dropped.
        bitmapCache.clear();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Bitmap bit1 = getFromBitmap();
        Bitmap bit2 = getToBitmap();

        if (bit1 == null || bit2 == null) {
            return;
        }

        // Below API 26, drawing uses mutable ARGB_8888 copies from cloneBitmap. A copy whose soft
        // reference has been cleared comes back null, and that frame is skipped.
        if (Build.VERSION.SDK_INT < 26) {
            bit1 = cloneBitmap(bit1);
            bit2 = cloneBitmap(bit2);
        }

        if (bit1 == null || bit2 == null) {
            return;
        }

        //TIP: 水平切换
        if (axis.horizontal) {
            // For example, with a width of 1080 and deltaX 300, bit1's 0..300 stays at 0..300 and
            // bit2's 0..780 goes to 300..1080. With deltaX -300, bit1's 780..1080 stays in place
            // and bit2's 300..1080 goes to 0..780.
            final int deltaX = endX - startX;
            srcCurrent.set(deltaX > 0 ? 0 : width + deltaX, 0,
                    deltaX > 0 ? deltaX : width, height);
            dstCurrent.set(deltaX > 0 ? 0 : width + deltaX, 0,
                    deltaX > 0 ? deltaX : width, height);
            srcNext.set(deltaX > 0 ? 0 : -deltaX, 0,
                    deltaX > 0 ? width - deltaX : width, height);
            dstNext.set(deltaX > 0 ? deltaX : 0, 0,
                    deltaX > 0 ? width : width + deltaX, height);

            canvas.drawBitmap(bit1, srcCurrent, dstCurrent, paint);
            canvas.drawBitmap(bit2, srcNext, dstNext, paint);
        }
        //TIP: 上下划切换
        else {
            // Includes the carried scrollOffset, so a long drag made of several moves adds up to
            // one distance.
            final int deltaY = endY + scrollOffset - startY;
            //翻页时
            if (Math.abs(deltaY) > cycleLength) {
                // Past a full cycle only the remainder is drawn, against the page beyond the
                // target. For example, a cycle of 1780 and deltaY -2000 give drawY -220, which
                // fetches more_next; a positive remainder fetches more_previous.
                final int drawY = (deltaY) % cycleLength;
                if (drawY < 0) {
                    bit2 = pageCache == null ? null : pageCache.getReadyBitmap(PageAnimator.PageTurnDirection.more_next);
                } else {
                    bit2 = pageCache == null ? null : pageCache.getReadyBitmap(PageAnimator.PageTurnDirection.more_previous);
                }
                if (bit2 == null) {
                    return;
                }
                drawPair(drawY, bit1, bit2, canvas);
            }
            //滑动时
            else {
                // The bitmaps go in swapped order compared with the crossing case. Here the target
                // page fills the margins and the srcNext area, and the current page fills the
                // srcCurrent area.
                drawPair(deltaY, bit2, bit1, canvas);
            }
        }
    }

    @Override
    public void finishAnimation() {
        //当前正在处于滚动中，正在跨页
        final int deltaY = endY + scrollOffset - startY;
        // A drag past one cycle commits a turn. back is true for a negative drag, which shifts the
        // pages and goes to next; a positive drag goes to previous.
        if (Math.abs(deltaY) > cycleLength) {
            final boolean back = deltaY < 0;
            pageCache.shiftPages(back);

            ReaderContext host = (ReaderContext) ReaderHolder.current;
            AppLibrary appLibrary = (AppLibrary) ZLibrary.Instance();
            // If the library or the page view is missing, the method returns before resetState and
            // super.finishAnimation run.
            if (null == appLibrary) {
                return;
            }

            NovelPageView view = appLibrary.getPageView();
            if (null == view) {
                return;
            }

            if (null != host) {
                PageAnimator controller = host.pageAnimator;
                if (null != controller) {
                    controller.gotoPage(back ? PageAnimator.PageTurnDirection.next
                            : PageAnimator.PageTurnDirection.previous);
                }
            }
        }
        //没有跨页之前
        else {
            // A drag within one cycle commits no turn; only the page manager is refreshed.
            NovelPageManager.getInstance().refresh();
        }

        resetState();
        super.finishAnimation();
    }

    @Override
    public PageAnimator.PageTurnDirection getDirection(int x, int y) {
        // Before initialize sets an axis, no direction is reported.
        if (axis == null) {
            return PageAnimator.PageTurnDirection.current;
        }
        //处于水平滑动
        if (axis == PageAnimator.ScrollAxis.rightToLeft) {
            if (startX > x) {
                return PageAnimator.PageTurnDirection.next;
            }
            if (startX < x) {
                return PageAnimator.PageTurnDirection.previous;
            }
        }
        //处于上下滑动
        else if (axis == PageAnimator.ScrollAxis.up) {
            // Vertical direction uses the carried offset plus the current drag. For example,
            // scrollOffset -100, startY 900 and y 850 give -150, which means next.
            int result = scrollOffset + y - startY;
            if (result < 0) {
                return PageAnimator.PageTurnDirection.next;
            }
            if (result > 0) {
                return PageAnimator.PageTurnDirection.previous;
            }
        }
        return PageAnimator.PageTurnDirection.current;
    }

    @Override
    public void updateOffset(int x, int y) {
        // Adds the last move, using endY and startY as they stand before the base updateOffset
        // runs, then wraps the sum. For example, with a cycle of 1780, an offset of 1700 plus a
        // move of 200 gives 1900 % 1780 = 120.
        scrollOffset += endY - startY;
        scrollOffset = scrollOffset % cycleLength;
        super.updateOffset(x, y);
    }

    public final Bitmap cloneBitmap(Bitmap origin) {
        // The key joins startTime with origin.toString(). A hit returns the cached copy, which is
        // null once the garbage collector has cleared the soft reference.
        String key = startTime + origin.toString();

        Bitmap bitmap;
        SoftReference<Bitmap> soft = bitmapCache.get(key);
        if (soft == null) {
            bitmap = origin.copy(Bitmap.Config.ARGB_8888, true);
            soft = new SoftReference<>(bitmap);
            bitmapCache.put(key, soft);
        } else {
            bitmap = soft.get();
        }

        return bitmap;
    }

    public final void drawPair(int deltaY, Bitmap bit1, Bitmap bit2, Canvas canvas) {
        // Inside the band from widthPad to height minus heightPad, bit1 is shifted by deltaY and
        // bit2 fills the gap. With height 1920, pads 60 and 80 and deltaY 200, bit2's 1640..1840
        // goes to 60..260 and bit1's 60..1640 to 260..1840. With deltaY -200, bit1's 260..1840
        // goes to 60..1640 and bit2's 60..260 to 1640..1840.
        srcCurrent.set(0, deltaY > 0 ? height - heightPad - deltaY : widthPad, width,
                deltaY > 0 ? height - heightPad : widthPad - deltaY);
        dstCurrent.set(0, deltaY > 0 ? widthPad : height - heightPad + deltaY, width, deltaY > 0 ? widthPad + deltaY :
                height - heightPad);
        srcNext.set(0, deltaY <= 0 ? widthPad - deltaY : widthPad, width, deltaY > 0 ?
                (height - heightPad - deltaY) : (height - heightPad));
        dstNext.set(0, deltaY > 0 ? (widthPad + deltaY) : widthPad,
                width, deltaY > 0 ? (height - heightPad) : (deltaY + height - heightPad));

        canvas.drawBitmap(bit2, srcCurrent, dstCurrent, paint);
        canvas.drawBitmap(bit1, srcNext, dstNext, paint);

        // The top and bottom bands are then copied from bit1 at their own positions, so the
        // margins stay fixed while the content band moves.
        Rect rt = new Rect(0, 0, width, widthPad);

        Rect rb = new Rect(0, height - heightPad, width, height);
        canvas.drawBitmap(bit1, rt, rt, paint);
        canvas.drawBitmap(bit1, rb, rb, paint);
    }
}
