/*
 * Keeps the set of book ids granted ad-free reading. Queries and reset lock the singleton, so
 * every thread sees the same set.
 */
package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Which books a watched reward video has made ad-free. The ad SDK is a stand-in that shows no
 * video, so nothing grants it here and isAvailable answers false.
 */
public final class VideoAdFreeManager {
    private static final VideoAdFreeManager INSTANCE = new VideoAdFreeManager();

    private final Set<Long> granted = new HashSet<>();

    public static VideoAdFreeManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isAvailable(long bookId) {
        // The id is boxed to Long for the lookup; an id that was never added answers false.
        return granted.contains(bookId);
    }

    /** Forgets every grant; the next bookfree answer decides again. */
    public synchronized void reset() {
        granted.clear();
    }
}
