/*
 * Builds an image request from a URL string and assigns it to a SimpleDraweeView, with progressive
 * rendering off and optional resizing.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageLoader {

    public static void loadImage(SimpleDraweeView simpleDraweeView, String url, int width, int height) {
        // A null or empty URL returns before any request is built, so the view keeps whatever
        // image it already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Resize only when both dimensions are given.
        ResizeOptions resizeOptions = null;
        if (width != 0 && height != 0) {
            resizeOptions = new ResizeOptions(width, height);
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        builder.setProgressiveRenderingEnabled(false);
        builder.setResizeOptions(resizeOptions);
        ImageRequest request = builder.build();
        // The built request replaces any earlier request on the view; a URL string that cannot be
        // loaded is only discovered later by the image pipeline.
        simpleDraweeView.setImageRequest(request);
    }
}
