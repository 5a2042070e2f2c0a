/*
 * Turns a loaded cover bitmap into a translucent, blurred background for the ad video's cover
 * image view. It reaches the video view through owner.callback, downsizes the bitmap, blurs it
 * with RenderScript and sets the result as the cover view's background.
 */
package novel.ad.tail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

public class BlurBackgroundTask implements Runnable {

    public final BitmapCallbackAdapter owner;
    public final Bitmap sourceBitmap;

    public BlurBackgroundTask(BitmapCallbackAdapter adapter, Bitmap bitmap) {
        this.owner = adapter;
        this.sourceBitmap = bitmap;
    }

    @Override
    public void run() {
        if (sourceBitmap == null) {
            return;
        }
        Context context = owner.callback
                .videoView.context;
        // Halving first means fewer pixels to blur: a 400×300 bitmap becomes 200×150.
        float blurScale = 0.5f;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                sourceBitmap
                ,Math.round(sourceBitmap.getWidth() * blurScale),
                Math.round(sourceBitmap.getHeight() * blurScale),
                false);
        RenderScript renderScript = RenderScript.create(context);
        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, scaledBitmap);
        Allocation outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        // Radius 8 is applied to 4-channel 8-bit pixels. The blurred output is copied back into
        // the scaled bitmap, and the RenderScript context is destroyed once done.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blurScript.setInput(inputAllocation);
        blurScript.setRadius(8);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(scaledBitmap);
        renderScript.destroy();
        BitmapDrawable blurDrawable = new BitmapDrawable(scaledBitmap);
        ImageView coverView = owner.callback.videoView.coverImageView;
        if (coverView != null) {
            coverView.setBackground(blurDrawable);
            // Alpha 128 of 255 leaves the blurred background about half opaque.
            coverView.getBackground().setAlpha(128);
        }
    }
}
