/*
 * Exposes one shared BitmapLruCache through a static field for all callers.
 */
package novel.bitmap.cache;

public abstract class BitmapCacheHolder {

    public static final BitmapLruCache bitmapCache = new BitmapLruCache();
}
