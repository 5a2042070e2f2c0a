package app.video.core.common.playback.cache;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps views by key so that screens can share one instance, such as the feed's player, which the
 * list and the detail screen hand to each other.
 */
public class ViewHolderCache {

    private static final ViewHolderCache INSTANCE = new ViewHolderCache();

    private final Map<String, View> views = new HashMap<>();

    public static ViewHolderCache getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(String key) {
        return (T) views.get(key);
    }

    public void put(View view, String key) {
        views.put(key, view);
    }
}
