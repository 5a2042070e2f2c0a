/*
 * Static store holding per-chapter entries in a concurrent map, a closed flag, a page-view counter
 * and a list of outgoing message bundles.
 */
package impl.client.novel.func.hudong.data.cache.store.memory;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import impl.client.novel.func.hudong.data.model.HudongCacheEntry;

/**
 * The interactions (hudong: danmu, comments) cached for the chapters read, and the messages the
 * reader is sent about them.
 */
public final class HudongCache {
    public static Map<String, HudongCacheEntry> sCidMap = new ConcurrentHashMap<>();
    public static boolean closed;
    public static int pageViews;
    public static final List<Bundle> messages = new ArrayList<>();

    private HudongCache() {
    }

    /**
     * Only the chapter map is emptied; closed, pageViews and the queued messages stay.
     */
    public static void clear() {
        sCidMap.clear();
    }

    public static boolean isClosed() {
        return closed;
    }

    public static void onReaderPv() {
        pageViews++;
    }

    /** A message (its what and data) for the reader's interaction views. */
    public static void sendMessage(int what, Bundle data) {
        // The what code is written into the bundle itself, so data must not be null, and any
        // "what" key it already had is overwritten. The same bundle object is added to the list.
        data.putInt("what", what);
        messages.add(data);
    }
}
