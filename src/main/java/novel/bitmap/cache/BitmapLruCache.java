/*
 * Keeps up to ten bitmaps in least-recently-used order and recycles each one that leaves the
 * cache.
 */
package novel.bitmap.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapLruCache extends LruCache<Integer, Bitmap> {
    public BitmapLruCache() {
        super(10);
    }

    @Override
    public void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Putting the same instance again is not recycled, but any evicted, removed or replaced
        // bitmap is, so callers must stop drawing it once it leaves.
        if (oldValue != null && oldValue != newValue && !oldValue.isRecycled()) {
            oldValue.recycle();
        }
    }

    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            int hash = bitmap.hashCode();
            put(hash, bitmap);
        }
    }
}
