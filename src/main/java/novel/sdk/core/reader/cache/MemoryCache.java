/*
 * A thread-safe key-value store with no size limit or eviction.
 */
package novel.sdk.core.reader.cache;

import java.util.HashMap;
import java.util.Map;

/** Values kept in memory by key; put hands back the value it replaced, which the caller may free. */
public class MemoryCache<K, V> {
    private final Map<K, V> map = new HashMap<>();

    /**
     * Every method locks the instance, so each call is atomic; HashMap accepts a null key and null
     * values.
     */
    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    public synchronized V peek(K key) {
        return map.get(key);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }
}
