/*
 * Holds one static ShelfCache, so callers that use it share its lock and its Gson.
 */
package app.shelf.cache;

public abstract class ShelfCacheHolder {
    public static final ShelfCache INSTANCE = new ShelfCache();
}
