/*
 * Starts Fresco's prefetch of the URL into its disk cache without waiting for it. Fresco must be
 * initialized before load is called.
 */
package image.loader;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

/** Fetches a picture ahead into Fresco's disk cache, so a view that shows it later has it at once. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(String url) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(url)), null);
    }
}
