/*
 * Keeps the activity's bottom view invisible around a hide animation. It is set invisible when the
 * animation starts and again when it ends, and then the animation is cleared from the view.
 */
package reader.listener;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class MenuHideAnimationListener implements Animation.AnimationListener {

    public final LiteReaderActivity activity;

    public MenuHideAnimationListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.bottomView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting it again at the end leaves the view hidden once the animation is finished.
        activity.bottomView.setVisibility(View.INVISIBLE);
        activity.bottomView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
