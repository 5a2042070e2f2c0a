/*
 * Bridges an image-load callback to the cover blur: each loaded bitmap is wrapped with this
 * adapter in a BlurBackgroundTask and handed to AdEventBus.runOnUiThread.
 */
package novel.ad.tail;

import android.graphics.Bitmap;

import app.player.layer.BitmapListener;
import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import pay.widget.purchase.AdEventBus;

public class BitmapCallbackAdapter implements BitmapListener {

    public final NovelAdVideoView.CoverLoader callback;

    public BitmapCallbackAdapter(NovelAdVideoView.CoverLoader callback) {
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        AdEventBus.runOnUiThread(new BlurBackgroundTask(this, bitmap));
    }
}
