/*
 * Holds a view and an animation set through the public fields. startAnimation plays the animation
 * on the view only when both are set and the animation has not started yet. clearView drops the
 * view.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class AnimatedViewHolder {
    
    public View view;
    public Animation animation;

    /**
     * Both arguments are ignored, so view and animation stay null until assigned directly.
     */
    public AnimatedViewHolder(Context context, ViewGroup parent) {
    }

    public synchronized void restartAnimation() {
        startAnimation();
    }

    public synchronized void clearView() {
        view = null;
    }

    public synchronized void startAnimation() {
        if (view != null && animation != null) {
            if (!animation.hasStarted()) {
                view.startAnimation(animation);
            }
        }
    }

}
