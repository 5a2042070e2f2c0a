/*
 * A Runnable that loads synchronously through the shared ImageLoader and reports to a callback set
 * beforehand. An uninitialised loader or any other runtime failure is caught and reported as a
 * null bitmap.
 */
package novel.core.lib.feature.image.task;

import android.content.Context;
import android.graphics.Bitmap;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a picture (through Universal-Image-Loader) and hands the bitmap, or null when it fails, to
 * its callback.
 */
public class ImageTask implements Runnable {
    /** Takes the picture loaded, or null. */
    public abstract static class Callback {
        public abstract void onResult(Bitmap bitmap);
    }

    public final Context context;
    public final ImageRequest request;
    /**
     * Set before run; while it is null, the loaded bitmap is dropped.
     */
    public Callback callback;

    public ImageTask(Context context, ImageRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = ImageLoader.getInstance().loadImageSync(request.url);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The callback runs on whichever thread ran run, not necessarily the main thread.
        if (callback != null) {
            callback.onResult(bitmap);
        }
    }
}
