package host.novel.reader.support.page;

import app.ui.pages.DisplayUtils;

/** Stand-in for the reading engine's scroller of the scrolled display: refresh shows its pages again. */
public final class PageScroller {
    private static final PageScroller INSTANCE = new PageScroller();

    public static PageScroller getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        DisplayUtils display = DisplayUtils.getInstance();
        if (display != null) {
            display.notifyPageReady();
        }
    }
}
