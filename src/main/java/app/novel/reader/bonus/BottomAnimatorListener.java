/*
 * Listener that brackets a bonus-icon animation on the shared BottomHolder. On start it stops the
 * container's own animation and marks the holder paused and locked. On end it unlocks the holder
 * and sets the gray icon to full opacity.
 */
package app.novel.reader.bonus;

import android.animation.Animator;

public class BottomAnimatorListener implements Animator.AnimatorListener {

    public final BottomHolder holder;

    public BottomAnimatorListener(BottomHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.holder.bottomContainer.stopAnimation();
        // While locked, BottomTypeUpdater neither swaps the icon visibility nor starts another
        // reveal.
        BottomHolder.setPaused(this.holder, true);
        BottomHolder.setLocked(this.holder, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomHolder.setLocked(this.holder, false);

        if (this.holder.bonusIconGrayView != null) {
            this.holder.bonusIconGrayView.setAlpha(1.0f);
        }
    }

    @Override  // android.animation.Animator$AnimatorListener
    public void onAnimationCancel(Animator animation) {

    }

    @Override  // android.animation.Animator$AnimatorListener
    public void onAnimationRepeat(Animator animation) {

    }
}
