package novel.pending;

import java.util.ArrayList;
import java.util.List;
import pay.widget.purchase.AdEventBus;

/** What the reader callback asks of the content service (com.baidu.searchbox.story.DataServiceCallbackImpl, [reader-content]): preloading a book, reporting a chapter. This is the plain form the build's callers need of a first-commit class still out of the build; it goes when that class comes in (its importers' lines then name it again). */
public final class DataServiceCallbackImpl {
    /** Whether the book read before was synced; cleared for the next book. */
    public static boolean sSynced;
    /** The preloads asked for: {gid, type, from, chapter index}. */
    public static final List<Object[]> preloads = new ArrayList<>();

    private DataServiceCallbackImpl() {
    }

    /** Asks for the book's catalog and the chapters about the index ahead of the reader. */
    public static void preloadChapters(long gid, int type, String from, long chapterIndex, Object listener) {
        preloads.add(new Object[]{gid, type, from, chapterIndex});
    }

    public static void reportChapterStatus(long gid, String cid, String status, int type) {
        AdEventBus.logEvent("chapter_status", gid, cid, status, type);
    }
}
