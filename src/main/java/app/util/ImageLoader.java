package app.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import j.e.j.d.d_2;

public class ImageLoader {

    /**
     * A null or empty url returns early, so the view keeps whatever image it showed before.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Resize only when both dimensions are given.
        d_2 resizeOptions = null;
        // A zero for either width or height means no resize options are passed.
        if (width != 0 && height != 0) {
            resizeOptions = new d_2(width, height);
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        builder.y(false);
        builder.B(resizeOptions);
        ImageRequest request = builder.a();
        simpleDraweeView.setImageRequest(request);
    }
}
