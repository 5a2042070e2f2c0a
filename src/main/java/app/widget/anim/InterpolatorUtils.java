/*
 * Holds one shared LinearOutSlowIn interpolator, created once in the static initializer, and an
 * integer interpolation helper.
 */
package app.widget.anim;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class InterpolatorUtils {

    public static final Interpolator interpolator ;

    static {
        Interpolator linear = new LinearInterpolator();
        interpolator = new LinearOutSlowInInterpolator();
        Interpolator fastOutLinearIn = new FastOutLinearInInterpolator();
        Interpolator fastOutSlowIn = new FastOutSlowInInterpolator();
        Interpolator decelerate = new DecelerateInterpolator();
    }

    /**
     * Rounds the scaled distance rather than the result: lerp(10, 20, 0.25f) gives 10 + round(2.5)
     * = 13, and amounts outside 0 to 1 extrapolate past the ends.
     */
    public static int lerp(int start, int stop, float amount) {
        return start + Math.round(amount * (stop - start));
    }
}
