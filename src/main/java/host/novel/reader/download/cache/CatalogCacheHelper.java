/*
 * Holds one process-wide concurrent map of catalogs keyed by gid. The map is public, so callers
 * add and read entries directly, and clearCache removes every entry at once.
 */
package host.novel.reader.download.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Catalogs held in memory for the book downloads, by gid; the reader clears them when it takes a book's catalog from disk. */
public final class CatalogCacheHelper {
    public static final Map<String, Object> CATALOGS = new ConcurrentHashMap<>();

    private CatalogCacheHelper() {
    }

    public static void clearCache() {
        CATALOGS.clear();
    }
}
