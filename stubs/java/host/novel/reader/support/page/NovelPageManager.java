package host.novel.reader.support.page;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the reading engine's page manager: counts the page builds under way (a page builder
 * adds one when it starts and takes it away when it ends); a chapter's loader records its reading
 * only when none is pending; chapterOffset is the chapter being built.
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
}
