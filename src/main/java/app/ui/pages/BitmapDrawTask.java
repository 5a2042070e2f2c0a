/*
 * Render-queue task that asks the widget to draw one page into a supplied bitmap and reports the
 * result through the cache's callback.
 */
package app.ui.pages;

import android.graphics.Bitmap;

import app.pagination.model.PageData;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class BitmapDrawTask extends PageTask {
    public PageData page;
    public Bitmap bitmap;
    public ZLAndroidWidget widget;
    public PageBitmapCache.RenderCallback callback;

    @Override
    public void drawPage() {
        // Drawing is skipped when the task already ran or the bitmap is null or recycled, and then
        // no callback fires; done is set at the end in every case, so the task never draws twice.
        if (widget != null && !done) {
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    if (widget.v(bitmap, page)) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                } catch (OutOfMemoryError e) {
                    // An out-of-memory error while drawing is reported as onError and does not
                    // escape drawPage; a false result from the widget produces no callback at all.
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        }
        done = true;
    }

    /**
     * Priority is fixed at 0 and setLevel ignores its argument, so shifts in the cache never
     * change this task's level.
     */
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setLevel(int priority) {

    }

    public BitmapDrawTask(PageBitmapCache cache, ZLAndroidWidget widget, PageData page, Bitmap bitmap, PageBitmapCache.RenderCallback callback) {
        super(cache, null);
        this.widget = widget;
        this.page = page;
        this.bitmap = bitmap;
        this.callback = callback;
    }
}
