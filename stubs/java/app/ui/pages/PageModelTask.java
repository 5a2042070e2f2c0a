package app.ui.pages;

import app.pagination.model.PageData;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/** Stand-in for the reading engine's page load task: the page is laid out (its painter's chapter loaded); the callback is told. */
public class PageModelTask extends PageTask {
    public final ZLAndroidWidget widget;
    public final PageData page;
    public final PageBitmapCache.RenderCallback callback;

    public PageModelTask(PageBitmapCache cache, ZLAndroidWidget widget, PageData page, PageBitmapCache.RenderCallback callback) {
        super(cache, null);
        this.widget = widget;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void drawPage() {
        if (!done && callback != null) {
            if (widget.painter != null && widget.painter.state.getPages(page.chapterIndex) != null) {
                callback.onSuccess();
            } else {
                callback.onError();
            }
        }
        done = true;
    }
}
