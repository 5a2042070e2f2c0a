/*
 * Renders the holder's overlay view into an off-screen bitmap and keeps it as the holder's
 * snapshot. The view is measured and laid out at exactly the screen width by its current measured
 * height. Then either the view itself, or the inner view it exposes through BitmapViewProvider, is
 * drawn onto the bitmap. Failures while preparing the bitmap, including running out of memory,
 * leave the snapshot null.
 */
package clipboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import app.reader.menu.BitmapViewProvider;
import app.reader.menu.ReaderUtils;
import novel.reader.core.ui.bitmap.BitmapRecycler;

public class BitmapSnapshotTask implements Runnable {

    public final ReaderOverlayHolder holder;

    public BitmapSnapshotTask(ReaderOverlayHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        View view = this.holder.overlayView;
        if (view == null) {
            return;
        }
        // If this height is 0, Bitmap.createBitmap throws IllegalArgumentException and the outer
        // catch leaves the snapshot null.
        int height = view.getMeasuredHeight();
        Bitmap bitmap = this.holder.snapshot;
        DisplayMetrics metrics = ReaderUtils.getAppContext().getResources().getDisplayMetrics();
        int width = ReaderUtils.isLandscape() ? metrics.heightPixels : metrics.widthPixels;
        try {
            // The old snapshot is reused only when it is live and exactly width by height;
            // otherwise a new RGB_565 bitmap replaces it and the old one goes to BitmapRecycler.
            if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                Bitmap _bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                if (bitmap != null && bitmap != _bitmap) {
                    BitmapRecycler.recycle(bitmap);
                }
                bitmap = _bitmap;
            }
            if (view == null) {
                this.holder.snapshot = null;
                return;
            }
            Canvas canvas = null;
            try {
                int wSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                int hSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                view.measure(wSpec, hSpec);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                View target = (view instanceof BitmapViewProvider)
                    ? ((BitmapViewProvider) view).getBitmapView() : view;
                target.measure(wSpec, hSpec);
                target.layout(0, 0, target.getMeasuredWidth(), target.getMeasuredHeight());
                canvas = new Canvas(bitmap);
                // The reader background is set only for this draw and is reset to 0, which is
                // transparent, right afterwards.
                target.setBackgroundColor(ReaderUtils.getBackgroundColor(view.getContext()));
                target.draw(canvas);
                target.setBackgroundColor(0);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            this.holder.snapshot = bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // No usable bitmap could be prepared, so the snapshot is dropped
            this.holder.snapshot = null;
        } catch (OutOfMemoryError e2) {
            this.holder.snapshot = null;
        }
    }
}
