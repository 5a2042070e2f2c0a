/*
 * Carries a view and a blurred cover bitmap to the main thread, where the background changes over
 * to the cover.
 */
package novel.sdk.core.feature.tts.player.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

/** The cover is blurred: the player's background fades to it (posted to the main thread). */
public class ShowBlurredBitmapTask implements Runnable {
    public final BlurSimpleDraweeView view;
    public final Bitmap bitmap;

    public ShowBlurredBitmapTask(BlurSimpleDraweeView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Wrapping the bitmap with the view's resources gives the drawable the display's density.
        BlurSimpleDraweeView.applyTransitionDrawable(view, new BitmapDrawable(view.getResources(), bitmap));
    }
}
