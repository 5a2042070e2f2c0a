/*
 * Adapts ImageTask's result to BitmapCallback: a non-null bitmap goes to onLoaded and null goes to
 * onLoadFailed. The ImageLoader argument is not kept.
 */
package novel.core.lib.common.image;

import android.graphics.Bitmap;

import novel.core.lib.feature.image.task.ImageTask;

public class BitmapCallbackAdapter extends ImageTask.Callback {

    public final BitmapCallback callback;

    public BitmapCallbackAdapter(ImageLoader imageLoader, BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        if (bitmap != null) {
            callback.onLoaded(bitmap);
        } else {
            callback.onLoadFailed();
        }
    }

}
