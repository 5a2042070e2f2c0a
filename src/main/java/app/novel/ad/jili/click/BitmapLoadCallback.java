/*
 * Passes each loaded bitmap to a BlurBitmapTask, which is posted through AdEventBus and reaches
 * the blur target through this callback's target field.
 */
package app.novel.ad.jili.click;

import android.graphics.Bitmap;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.player.layer.BitmapListener;
import pay.widget.purchase.AdEventBus;

/**
 * bitmap获取监听
 * 随后将图片作为视频遮罩背景
 */
public class BitmapLoadCallback implements BitmapListener {

    /**
     * Read by BlurBitmapTask to find the video view whose background receives the blur.
     */
    public final NovelAdJiliVideoView.BlurTarget target;

    public BitmapLoadCallback(NovelAdJiliVideoView.BlurTarget target) {
        this.target = target;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        AdEventBus.postTask(new BlurBitmapTask(this, bitmap));
    }
}
