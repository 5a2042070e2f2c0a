/*
 * Keeps a process-wide map from token to built CDN address. Nothing here removes entries, and a
 * repeated key overwrites the old value.
 */
package sdk.novel.reader.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The CDN addresses of chapter texts already built, by the chapter's token. */
public final class OfflineCache {
    private static final Map<String, String> URLS = new ConcurrentHashMap<>();

    private OfflineCache() {
    }

    public static String get(String key) {
        return key == null ? null : URLS.get(key);
    }

    public static void put(String key, String value) {
        // ConcurrentHashMap rejects null keys and values, so such puts are dropped rather than
        // thrown.
        if (key != null && value != null) {
            URLS.put(key, value);
        }
    }
}
