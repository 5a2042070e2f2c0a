/*
 * Rises linearly at slope 3.3 until 0.3 (0.2 gives 0.66), then holds at 1.
 */
package novel.ad.tail;

import android.view.animation.Interpolator;

public class EarlyRiseInterpolator implements Interpolator {


    @Override
    public float getInterpolation(float f) {
        if (f<0.3f) {
            return f * 3.3f;
        }
        return 1;
    }
}
