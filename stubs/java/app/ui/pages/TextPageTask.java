package app.ui.pages;

import app.view.pages.PageAnimator;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import platform.reader.engine.ui.android.view.PageState;

/** Stand-in for the reading engine's page task: draws the page the painter stands on into its slot's bitmap. */
public class TextPageTask extends PageTask {
    public final ZLAndroidWidget widget;
    public final int slot;
    public final PageAnimator.PageTurnDirection direction;

    public TextPageTask(PageBitmapCache cache, ZLAndroidWidget widget, int slot, PageAnimator.PageTurnDirection direction,
                        PageBitmapCache owner) {
        super(cache, owner);
        this.widget = widget;
        this.slot = slot;
        this.direction = direction;
        this.level = slot;
    }

    @Override
    public void drawPage() {
        if (!done && cache.bitmaps[slot] != null && widget.painter != null
                && widget.v(cache.bitmaps[slot], widget.painter.getCurrentPage())) {
            synchronized (cache) {
                cache.states[slot] = PageState.ready;
                cache.valid[slot] = true;
            }
        }
        done = true;
    }
}
