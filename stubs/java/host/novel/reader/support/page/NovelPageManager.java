package host.novel.reader.support.page;

import java.util.concurrent.atomic.AtomicInteger;

import app.ui.pages.DisplayUtils;

/**
 * Stand-in for the reading engine's page manager: counts the page builds under way (a page builder
 * adds one when it starts and takes it away when it ends); a chapter's loader records its reading
 * only when none is pending; chapterOffset is the chapter being built. While builds are pending
 * it is busy (the bookmark button waits); state 2 is an inner ad page on the way (the page cache
 * keeps its countdown); refresh draws the page again.
 */
public final class NovelPageManager {
    private static final NovelPageManager INSTANCE = new NovelPageManager();
    public final AtomicInteger pending = new AtomicInteger();
    /** The chapter whose pages are being built. */
    public volatile long chapterOffset;

    public static NovelPageManager getInstance() {
        return INSTANCE;
    }

    public int getPendingCount() {
        return pending.get();
    }

    public volatile int state;

    public boolean isBusy() {
        return pending.get() > 0;
    }

    public void resetAdState() {
        state = 0;
    }

    public void refresh() {
        DisplayUtils display = DisplayUtils.getInstance();
        if (display != null) {
            display.refresh();
        }
    }
}
