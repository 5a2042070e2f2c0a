/*
 * One static instance holds a ConcurrentHashMap, so threads can read and write ids without
 * locking; the map rejects null keys and values.
 */
package sdk.novel.data.hijack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The pirated sites' ids of the books read from them, by gid (a decimal string). */
public final class HijackIdStore {
    private static final HijackIdStore INSTANCE = new HijackIdStore();

    public final Map<String, String> hijackIds = new ConcurrentHashMap<>();

    public static HijackIdStore getInstance() {
        return INSTANCE;
    }
}
