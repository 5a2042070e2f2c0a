/*
 * Keeps one bitmap per key in a memory cache. When a put displaces an earlier bitmap, that bitmap
 * is recycled unless it is the same object or already recycled. put can also attach a listener
 * that takes the view's entry out of the cache when the view is detached.
 */
package i.c.j.d0.ad;

import android.graphics.Bitmap;
import android.view.View;

import novel.sdk.core.reader.cache.MemoryCache;

public class BitmapPool {

    public MemoryCache<Object, Bitmap> cache = new ImageCache(this);

    public synchronized void put(View view, Bitmap bitmap, boolean bListener) {
        putInternal(view, bitmap);
        if (bListener) {
            // Each call with bListener true adds another listener to the view.
            view.addOnAttachStateChangeListener(new BitmapRecycleListener(this));
        }
    }

    public final synchronized void putInternal(Object obj, Bitmap bitmap) {
        Bitmap remove = cache.put(obj, bitmap);
        if (!(remove == null || remove == bitmap || remove.isRecycled())) {
            remove.recycle();
        }
    }
}
