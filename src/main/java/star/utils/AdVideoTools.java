/*
 * Static helper only; the private constructor prevents instances.
 */
package star.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import novel.bookid.BookIdCodec;

/** The ad video's picture helpers. */
public final class AdVideoTools {
    private AdVideoTools() {
    }

    /** Blurs the bitmap for the view (in place when it may be written, as reuse asks). */
    public static Bitmap blur(ImageView view, Bitmap bitmap, boolean reuse) {
        // The bitmap and the reuse flag go straight to BookIdCodec.blur with the fixed argument 8,
        // and its result is returned as it is.
        return BookIdCodec.blur(bitmap, 8, reuse);
    }
}
