/*
 * Checks for null and already-recycled bitmaps, so the same bitmap can be passed any number of
 * times.
 */
package novel.reader.core.ui.bitmap;

import android.graphics.Bitmap;

/** Frees a bitmap that is no longer drawn. */
public final class BitmapRecycler {
    private BitmapRecycler() {
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
