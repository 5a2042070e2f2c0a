/*
 * Adds guide overlays on top of an activity's decor view. Each method builds a FrameLayout with id
 * R.id.mask holding three things: a MaskView that highlights the target view, an arrow image and a
 * white tip text. The arrow and tip are placed with END gravity and pixel margins derived from the
 * target's window position. Tapping the MaskView removes the whole overlay. The target's context
 * must be an Activity whose decor view is a FrameLayout, or the casts throw.
 */
package app.ui.effect;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.view.MaskView;

import app.util.WindowUtils;

@SuppressWarnings("all")
public class GuideMaskHelper {

    //显示下载引导遮罩
    public static void showDownloadMask(View v) {
        FrameLayout decorView = (FrameLayout) ((Activity) v.getContext()).getWindow().getDecorView();
        final FrameLayout maskContentView = new FrameLayout(v.getContext());
        // The id lets showWallpaperMask detect that an overlay is already present.
        maskContentView.setId(R.id.mask);
        int[] loc = {0, 0};
        // loc receives the target's top-left corner in window coordinates. Those match the decor
        // view in which the overlay is laid out.
        v.getLocationInWindow(loc);
        MaskView maskView = new MaskView(v.getContext());
        maskView.addMaskForView(v, 0, null);
        // Removing the container also removes the arrow and tip.
        maskView.setOnClickListener(v1 -> decorView.removeView(maskContentView));
        maskContentView.addView(maskView);
        ImageView arrowView = new ImageView(v.getContext());
        arrowView.setImageResource(R.drawable.ic_mask_arrow);
        // -2 is WRAP_CONTENT for both width and height.
        FrameLayout.LayoutParams arrowLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        arrowLayoutParams.gravity = Gravity.END;
        // The arrow sits 30 px below the target's bottom edge; for example, a target at y=100 with
        // height 60 gives topMargin 190.
        arrowLayoutParams.topMargin = loc[1] + v.getHeight() + 30;
        // With END gravity, this margin is measured from the overlay's right edge, not from the
        // target. Its value is half the target's width.
        arrowLayoutParams.rightMargin = v.getWidth() / 2;
        maskContentView.addView(arrowView, arrowLayoutParams);
        TextView tipView = new TextView(v.getContext());
        tipView.setTextSize(14);
        tipView.setTextColor(Color.WHITE);
        tipView.setText(R.string.video_download_mask_tip);
        FrameLayout.LayoutParams tipLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        tipLayoutParams.gravity = Gravity.END;
        // The tip goes 80 px below the arrow's top and 80 px further in from the right edge.
        tipLayoutParams.topMargin = arrowLayoutParams.topMargin + 80;
        tipLayoutParams.rightMargin = arrowLayoutParams.rightMargin + 80;
        maskContentView.addView(tipView, tipLayoutParams);
        // -1, -1 are MATCH_PARENT, so the overlay covers the whole window.
        decorView.addView(maskContentView, -1, -1);
    }


    public static void showWallpaperMask(View v) {
        FrameLayout decorView = (FrameLayout) ((Activity) v.getContext()).getWindow().getDecorView();
        // Unlike showDownloadMask, this returns early when an R.id.mask view already exists, so
        // repeated calls do not stack overlays.
        View mask = decorView.findViewById(R.id.mask);
        if (mask != null) {
            return;
        }
        final FrameLayout maskContentView = new FrameLayout(v.getContext());
        maskContentView.setId(R.id.mask);
        int[] loc = {0, 0};
        v.getLocationInWindow(loc);
        // Moves loc from the top-left corner to the target's center.
        loc[0] += v.getWidth() / 2;
        loc[1] += v.getHeight() / 2;
        MaskView maskView = new MaskView(v.getContext());
        int size = WindowUtils.dipToPx(80);
        // The highlight is an 80 dp square centred on the target, whatever the target's size. For
        // example, center (500, 900) with size 240 px gives a rect from (380, 780) to (620, 1020).
        RectF rectF = new RectF(loc[0] - size / 2f, loc[1] - size / 2f, loc[0] + size / 2f, loc[1] + size / 2f);
        maskView.addMask(v, rectF, 0, null);
        maskView.setOnClickListener(v1 -> decorView.removeView(maskContentView));
        maskContentView.addView(maskView);
        ImageView arrowView = new ImageView(v.getContext());
        arrowView.setImageResource(R.drawable.ic_mask_arrow);
        // Mirrors the arrow top to bottom, because here it sits above the highlight rather than
        // below it.
        arrowView.setRotationX(180);
        FrameLayout.LayoutParams arrowLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        arrowLayoutParams.gravity = Gravity.END;
        // The arrow's top is 100 px above the highlight's top, truncated to int; for example, a
        // rect top of 780 gives 680.
        arrowLayoutParams.topMargin = (int) (rectF.top - 100);
        // The right margin is half the highlight size, measured from the overlay's right edge.
        arrowLayoutParams.rightMargin = size / 2;
        maskContentView.addView(arrowView, arrowLayoutParams);
        TextView tipView = new TextView(v.getContext());
        tipView.setTextSize(14);
        tipView.setTextColor(Color.WHITE);
        tipView.setText(R.string.video_wallpaper_mask_tip);
        FrameLayout.LayoutParams tipLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        tipLayoutParams.gravity = Gravity.END;
        // The tip sits 80 px above the arrow's top and 80 px further in from the right.
        tipLayoutParams.topMargin = arrowLayoutParams.topMargin - 80;
        tipLayoutParams.rightMargin = arrowLayoutParams.rightMargin + 80;
        maskContentView.addView(tipView, tipLayoutParams);
        decorView.addView(maskContentView, -1, -1);
    }

}
