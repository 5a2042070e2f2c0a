package app.shelf.cache;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

// Captures the generic map type used to deserialize the cached shelf.
public class ShelfCacheMapType extends TypeToken<HashMap<Long, ShelfCacheEntry>> {
    /**
     * The cache argument is not used; only the captured generic type matters.
     */
    public ShelfCacheMapType(ShelfCache cache) {
    }
}
