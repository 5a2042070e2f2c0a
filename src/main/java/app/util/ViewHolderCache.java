/*
 * A process-wide map from key to view, reached through one static instance.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps views that several screens share under a key, such as the one inline player that moves
 * between the feed's rows and the detail screen.
 */
public class ViewHolderCache {

    private static final ViewHolderCache INSTANCE = new ViewHolderCache();

    private final Map<String, Object> views = new HashMap<>();

    public static ViewHolderCache getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // The cast is unchecked: a wrong T fails with ClassCastException where the result is
        // assigned, and a missing key gives null.
        return (T) views.get(key);
    }

    public void put(Object view, String key) {
        // A second put under the same key replaces the first view.
        views.put(key, view);
    }
}
