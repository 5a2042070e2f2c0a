/*
 * Shows the activity's bottom view when a menu animation starts and clears the animation from it
 * when the animation ends; repeats are ignored.
 */
package reader.listener;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class MenuAnimationListener implements Animation.AnimationListener {

    public final LiteReaderActivity activity;

    public MenuAnimationListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The view is made visible at the start so it is drawn for the whole animation.
        activity.bottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
