package app.novel.core.util.preload;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Books to open ahead of reading that have no content address yet: their gids (with what to run
 * once loaded) wait here for the reader's content service, which loads them first. The reader
 * (job 11) is not in the build yet.
 */
public class BookPreloader {
    public static final Map<Long, Runnable> pending = new LinkedHashMap<>();

    public static synchronized void preload(long gid, Runnable onLoaded) {
        pending.put(gid, onLoaded);
    }
}
