/*
 * preload only records a gid and its runnable in a shared static map. handleMessage parses a
 * message and forwards its type and data to the reader service.
 */
package app.novel.core.util.preload;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Books to open ahead of reading that have no content address yet: their gids (with what to run
 * once loaded) are kept here; nothing loads them. It also takes
 * a reader's message ({"type", "data"} JSON, such as "pirated_reader_map_url_to_menu") and hands it
 * to the running readers as a command.
 */
public class BookPreloader {
    public static final Map<Long, Runnable> pending = new LinkedHashMap<>();

    public static synchronized void preload(long gid, Runnable onLoaded) {
        // A repeated gid replaces its runnable but keeps its first place in the insertion order.
        pending.put(gid, onLoaded);
    }

    public void handleMessage(String message) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(message);
            // optString gives an empty string for a missing key, so a message without "data" is
            // still sent.
            app.reader.chapter.NovelServiceLocator.getInstance(null).sendCommand(json.optString("type"), json.optString("data"));
        } catch (org.json.JSONException e) {
            // Text that is not a JSON object is logged as raw text instead of being sent.
            app.reader.menu.ReaderUtils.logEvent("bad_reader_message", message);
        }
    }
}
