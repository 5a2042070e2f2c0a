/*
 * A static, thread-safe map of purchase results still waiting for confirmation, shared by every
 * caller.
 */
package app.common.pay.cache;

import java.util.concurrent.ConcurrentHashMap;

import app.service.model.BuyResultInfo;

/** Orders made and not confirmed yet, by their cache key (the book and chapter they buy). */
public final class PayInfoCache {
    public static ConcurrentHashMap<String, BuyResultInfo> cache = new ConcurrentHashMap<>();

    private PayInfoCache() {
    }

    /**
     * A null key returns null before reaching ConcurrentHashMap, which rejects null keys.
     */
    public static BuyResultInfo get(String key) {
        return key == null ? null : cache.get(key);
    }
}
