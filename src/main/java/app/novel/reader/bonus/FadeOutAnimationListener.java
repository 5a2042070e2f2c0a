/*
 * Listener for the bonus icon fade-out: when the animation ends it sets the icon view's alpha to
 * 0, leaving it hidden. Start and repeat do nothing.
 */
package app.novel.reader.bonus;

import android.view.animation.Animation;

public class FadeOutAnimationListener implements Animation.AnimationListener {

    public final BottomHolder holder;

    public FadeOutAnimationListener(BottomHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BottomHolder holder = this.holder;
        if (holder.bonusIconView != null) {
            holder.bonusIconView.setAlpha(0.0f);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
