/*
 * Bitmap load callback that shows a blurred version of the loaded image in the panel's
 * nArcImageView.
 */
package novel.ad.tail;

import android.graphics.Bitmap;

import novel.core.lib.common.image.BitmapCallback;

public class BlurredBitmapCallback implements BitmapCallback {
    public final NovelAdTailPanel host;
    public BlurredBitmapCallback(NovelAdTailPanel nva) {
        host = nva;
    }
    @Override
    public void onLoaded(Bitmap bitmap) {
        // Skips when the view or the bitmap is null, and a failed load also leaves the view
        // unchanged.
        if (host.nArcImageView != null && bitmap != null) {
            Bitmap nbmp = Bitmap.createBitmap(bitmap);
            star.utils.AdVideoTools.blur(host.nArcImageView, nbmp, true);
            host.nArcImageView.setImageBitmap(nbmp);
        }
    }

    @Override
    public void onLoadFailed() {

    }
}
