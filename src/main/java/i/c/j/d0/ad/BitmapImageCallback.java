/*
 * Shows a loaded bitmap in an ImageView after storing a copy in AdBitmapHolder.pool, keyed by that
 * view. When applyColorFilter is set, the copy is wrapped in a BitmapDrawable tinted with the
 * night colour filter; otherwise the copy is set directly.
 */
package i.c.j.d0.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import novel.core.lib.common.image.BitmapCallback;
import pay.widget.purchase.AdEventBus;
import app.novel.NovelLog;

public final class BitmapImageCallback implements BitmapCallback {
    public BitmapImageCallback(ImageView imageView, boolean applyColorFilter) {
        this.imageView = imageView;
        this.applyColorFilter = applyColorFilter;
    }


    @Override
    public void onLoaded(Bitmap bitmap) {
        try {
            // A null view or a null bitmap leaves the view unchanged.
            if (imageView != null && bitmap != null) {
                Bitmap copy = Bitmap.createBitmap(bitmap);
                // The true argument asks the pool to also attach a listener to the view.
                AdBitmapHolder.pool.put(imageView, copy, true);
                if (applyColorFilter) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(copy);
                    bitmapDrawable.setColorFilter(AdEventBus.getNightColorFilter());
                    imageView.setImageDrawable(bitmapDrawable);
                    return;
                }
                imageView.setImageBitmap(copy);
            }
        } catch (OutOfMemoryError e) {
            NovelLog.error(e.getMessage());
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed load is only logged; the view keeps whatever image it had.
        NovelLog.d("ReaderAdViewUtils", "onFailureImpl");
    }

    public final ImageView imageView;
    public final boolean applyColorFilter;
}
