/*
 * Blurs a loaded bitmap and sets it, at about half opacity, as the background of the video view's
 * background view, which it reaches through the callback's blur target. A null bitmap does
 * nothing.
 */
package app.novel.ad.jili.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 任务
 * 将bitmap缩放模糊后设置为视频视图背景
 */
public class BlurBitmapTask implements Runnable {

    public final BitmapLoadCallback callback;
    public final Bitmap bitmap;

    public BlurBitmapTask(BitmapLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            Context context = callback.target.videoView.context;
            float ratio = 0.5f;
            // The bitmap is halved and rounded before blurring: 300x201 becomes 150x101, which
            // leaves fewer pixels to blur.
            int width = Math.round(bitmap.getWidth() * ratio);
            int height = Math.round(bitmap.getHeight() * ratio);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            RenderScript renderScript = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(renderScript, scaledBitmap);
            Allocation output = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

            script.setInput(input);
            // A radius of 8 lies within the 0 to 25 range the blur intrinsic accepts. The result
            // is copied back into scaledBitmap, and the RenderScript context is destroyed once it
            // is no longer needed.
            script.setRadius(8);
            script.forEach(output);
            output.copyTo(scaledBitmap);
            renderScript.destroy();
            BitmapDrawable drawable = new BitmapDrawable(scaledBitmap);
            if (callback.target.videoView.backgroundView != null) {
                callback.target.videoView.backgroundView.setBackground(drawable);
                // An alpha of 128 out of 255 draws the blur at about half opacity; this step is
                // skipped when there is no background view.
                callback.target.videoView.backgroundView.getBackground().setAlpha(128);
            }
        }
    }
}
