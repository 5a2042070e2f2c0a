/*
 * Single process-wide store of play-history items keyed by video id. It is backed by a
 * ConcurrentHashMap, so callers on any thread can save and remove.
 */
package novel.core.lib.history.sync;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import video.history.VideoPlayHistoryItem;

/** The videos' play history, by video id (Logger.saveHistoryRecord keeps or removes an entry). */
public final class HistorySyncManager {
    private static final HistorySyncManager INSTANCE = new HistorySyncManager();
    public final Map<String, VideoPlayHistoryItem> records = new ConcurrentHashMap<>();

    public static HistorySyncManager getInstance() {
        return INSTANCE;
    }

    public void saveRecord(VideoPlayHistoryItem item) {
        // A later item with the same vid replaces the earlier one; a null vid makes this put
        // throw, because the map takes no null keys.
        records.put(item.vid, item);
    }

    public void removeRecord(VideoPlayHistoryItem item) {
        // Guarded because ConcurrentHashMap.remove throws on a null key; such an item is ignored.
        if (item.vid != null) {
            records.remove(item.vid);
        }
    }
}
