/*
 * Piecewise easing where modes 1 and 2 share one curve and any other mode returns the input
 * unchanged.
 */
package novel.ad.tail;

import android.view.animation.Interpolator;

public class TwoStageInterpolator implements Interpolator {


    public int mode;

    public TwoStageInterpolator(int i) {
        mode = 0;
        mode = i;
    }

    @Override
    public float getInterpolation(float f) {
        if (mode == 1) {
            // The curve rises to about 0.1 by 0.3 and stays flat at 0.1 until 0.5. It then climbs
            // from 0.1 to 0.2 by 0.7, rises steeply toward 0.8 just before 0.8 (0.75 gives 0.5),
            // and is 1 from 0.8 on.
            if (f < 0.3) {
                return f * 0.33f;
            } else if (f < 0.5) {
                return 0.1f;
            } else if (f < 0.7) {
                return (f * 0.5f) - 0.15f;
            } else if (f < 0.8) {
                return (f * 6f) - 4f;
            } else {
                return 1;
            }
        } else if (mode == 2) {
            if (f < 0.3) {
                return f * 0.33f;
            } else if (f < 0.5) {
                return 0.1f;
            } else if (f < 0.7) {
                return (f * 0.5f) - 0.15f;
            } else if (f < 0.8) {
                return (f * 6f) - 4f;
            } else {
                return 1;
            }
        }
        return f;
    }
}
