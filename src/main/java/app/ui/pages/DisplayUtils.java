package app.ui.pages;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * The paged reader's display: the page widget of the running paged reader (the reader sets the
 * instance and clears it when it ends); refresh draws its page again. [paged-reader] gives it its
 * scrolling and drawing modes.
 */
public class DisplayUtils {
    private static volatile DisplayUtils instance;
    public final ZLAndroidWidget widget;

    public DisplayUtils(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    /** The running paged reader's display; null while none runs. */
    public static DisplayUtils getInstance() {
        return instance;
    }

    public static void setInstance(DisplayUtils display) {
        instance = display;
    }

    /** The app's context. */
    public static android.content.Context getContext() {
        return lib.base.novel.app.AppHolder.appContext;
    }

    public void refresh() {
        widget.refresh();
    }
}
