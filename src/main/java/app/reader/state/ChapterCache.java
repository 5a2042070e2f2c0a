/*
 * Keeps one shared access-ordered map; every read and write locks the single instance, the static
 * clear included, so they never interleave.
 */
package app.reader.state;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.chapter.ChapterEntry;

/** The chapters the reader loaded last (at most MAX), by chapter id, so a return to one needs no request. */
public final class ChapterCache {
    public static final int MAX = 10;
    private static final ChapterCache INSTANCE = new ChapterCache();

    /**
     * Access order true makes get count as a use, and removeEldestEntry drops the least recently
     * used entry once an insert pushes the size to MAX + 1, that is on the 11th entry.
     */
    private final Map<String, ChapterEntry> chapters = new LinkedHashMap<String, ChapterEntry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, ChapterEntry> eldest) {
            return size() > MAX;
        }
    };

    public static ChapterCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(ChapterEntry entry) {
        chapters.put(entry.bookId, entry);
    }

    /** Drops the book's chapters (those of no known book too): its offline data changed. */
    public static void clear(long gid) {
        synchronized (INSTANCE) {
            // gid is compared as its decimal string, e.g. 42 matches a source bookId of "42".
            INSTANCE.chapters.values().removeIf(entry -> entry.source == null || String.valueOf(gid).equals(entry.source.bookId));
        }
    }

    public synchronized ChapterEntry get(String chapterId) {
        return chapters.get(chapterId);
    }
}
