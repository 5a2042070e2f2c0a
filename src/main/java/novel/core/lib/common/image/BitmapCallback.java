package novel.core.lib.common.image;

import android.graphics.Bitmap;

/**
 * Listener for image loading.
 */
public interface BitmapCallback {

    /**
     * Receives only a non-null bitmap when called from BitmapCallbackAdapter.
     */
    void onLoaded(Bitmap bitmap);
    void onLoadFailed();
}
