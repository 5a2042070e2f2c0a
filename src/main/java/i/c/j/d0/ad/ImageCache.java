/*
 * MemoryCache of bitmaps keyed by any object; the pool argument is accepted but not stored.
 */
package i.c.j.d0.ad;

import android.graphics.Bitmap;

import novel.sdk.core.reader.cache.MemoryCache;

public class ImageCache extends MemoryCache<Object, Bitmap> {
    public ImageCache(BitmapPool imageCachePool) {
    }

}
