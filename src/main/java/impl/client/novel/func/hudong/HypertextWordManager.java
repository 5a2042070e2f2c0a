/*
 * Eager singleton holding a volatile gid and two concurrent maps keyed by chapter id. loadWord
 * records the show flag for each chapter in requestCache.
 */
package impl.client.novel.func.hudong;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The hypertext words (words linked to ads) of the book read: its gid and the words loaded per
 * chapter; nothing in the build loads or shows the words.
 */
public class HypertextWordManager {
    public volatile String gid;
    public final Map<String, Object> wordCache = new ConcurrentHashMap<>();
    public final Map<String, Object> requestCache = new ConcurrentHashMap<>();

        private static final HypertextWordManager INSTANCE = new HypertextWordManager();

        public static HypertextWordManager getInstance() {
            return INSTANCE;
        }

    /** Asks for the words of the chapter; show tells whether to show them once they come. */
    public void loadWord(String cid, boolean show) {
        // A repeat request for the same cid overwrites its flag: loadWord("c1", true) followed by
        // loadWord("c1", false) leaves false. A null cid throws, because ConcurrentHashMap refuses
        // null keys.
        requestCache.put(cid, show);
    }
}
