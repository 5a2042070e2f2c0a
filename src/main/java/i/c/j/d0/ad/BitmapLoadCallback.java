/*
 * Image-loader listener that, once a load completes, shows a copy of the bitmap in a container
 * image view and stores that copy in AdBitmapHolder.pool, keyed by the view. A null view, a null
 * bitmap or a recycled bitmap is ignored. The night colour filter is applied through a
 * BitmapDrawable when the flag is set.
 */
package i.c.j.d0.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import pay.widget.purchase.AdEventBus;
import app.novel.NovelLog;

public final class BitmapLoadCallback extends SimpleImageLoadingListener {
    public BitmapLoadCallback(NovelContainerImageView imageView, boolean z) {
        this.imageView = imageView;
        this.applyColorFilter = z;
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // A recycled bitmap is skipped because its pixels can no longer be copied.
        if (imageView != null && bitmap != null && !bitmap.isRecycled()) {
            try {
                Bitmap copy = Bitmap.createBitmap(bitmap);
                AdBitmapHolder.pool.put(imageView, copy, true);
                if (applyColorFilter) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(copy);
                    bitmapDrawable.setColorFilter(AdEventBus.getNightColorFilter());
                    imageView.setImageDrawable(bitmapDrawable);
                    return;
                }
                imageView.setImageBitmap(copy);
            } catch (OutOfMemoryError e) {
                NovelLog.error(e.getMessage());
            }
        }
    }

    public final NovelContainerImageView imageView;
    public final boolean applyColorFilter;
}
