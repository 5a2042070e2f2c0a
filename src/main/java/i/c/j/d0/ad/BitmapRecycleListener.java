/*
 * Detach listener that takes a view's bitmap out of the pool's cache and hands it to the shared
 * BitmapLruCache, instead of recycling it.
 */
package i.c.j.d0.ad;

import android.graphics.Bitmap;
import android.view.View;

import novel.bitmap.cache.BitmapCacheHolder;
import novel.bitmap.cache.BitmapLruCache;

public class BitmapRecycleListener implements View.OnAttachStateChangeListener {

    public final BitmapPool owner;

    public BitmapRecycleListener(BitmapPool imagePool) {
        owner = imagePool;
    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // The peek comes first, so a view with no entry, or one whose entry an earlier listener
        // already removed, causes no action.
        if (owner.cache.peek(view) != null) {
            Bitmap bitmap = owner.cache.remove(view);
            BitmapLruCache bitmapLruCache = BitmapCacheHolder.bitmapCache;
            // When no shared LRU cache exists, the removed bitmap is simply dropped from the pool.
            if(bitmapLruCache != null) {
                bitmapLruCache.addBitmap(bitmap);
            }
        }
    }
}
