/*
 * Plays a one-shot icon animation at a given point on an activity's decor view, then removes the
 * icon view.
 */
package app.ui.effect;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bjygwh.duqu.video.R;

import app.util.VideoUtils;
import app.util.WindowUtils;

@SuppressWarnings("all")
public class PraiseEffect {

    public static void showPraise(Activity act, float finalX, float finalY) {
        ImageView imageView = new ImageView(act);
        imageView.setImageResource(R.drawable.ic_praise_red);
        FrameLayout decorView = (FrameLayout) act.getWindow().getDecorView();
        int size = WindowUtils.dipToPx(125);
        decorView.addView(imageView, size, size);
        // Subtracting half of the 125 dp size centres the icon on (finalX, finalY).
        imageView.setX(finalX - size / 2f);
        imageView.setY(finalY - size / 2f);
        imageView.setRotation(VideoUtils.randomInt(60) - 30);
        // Over one second the icon rises by twice its size, grows to 1.5x and fades out. The end
        // action takes it off the decor view, so repeated taps do not leave views behind.
        imageView.animate().yBy(-size * 2f).setDuration(1000)
                .scaleX(1.5f).scaleY(1.5f)
                .alpha(0)
                .withEndAction(() -> decorView.removeView(imageView)).start();
    }
}
