/*
 * Maps animation progress through a timing curve whose x and y are each a one-dimensional cubic
 * Bezier in t, with end points 0 and 1. getInterpolation inverts x(t) to find the t for the input,
 * then evaluates y(t) with the same bezier helper, given the y control values.
 */
package lib.common.novel.ui.home.tab.view.widget;

import android.view.animation.Interpolator;

/**
 * The timing curve of a cubic Bezier from (0,0) to (1,1) through the control points (x1,y1) and
 * (x2,y2), as in CSS: for an input x it finds the curve's t by Newton steps (bisection when they
 * stall) and gives the curve's y there. y may go past 1 for an overshoot.
 */
public class CubicBezierInterpolator implements Interpolator {
    public final double x1;
    public final double y1;
    public final double x2;
    public final double y2;

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * The curve coordinate at t for end points 0 and 1 and control values p1 and p2; for example,
     * p1=1/3 and p2=2/3 give back exactly t.
     */
    public static double bezier(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    @Override
    public float getInterpolation(float input) {
        // Input outside 0..1 is clamped, so -0.2 is read as 0.
        double x = Math.max(0, Math.min(1, input));
        double t = x;
        for (int i = 0; i < 8; i++) {
            double error = bezier(t, x1, x2) - x;
            // dx/dt of the same polynomial, which the Newton step divides by.
            double slope = 3 * (1 - t) * (1 - t) * x1 + 6 * (1 - t) * t * (x2 - x1) + 3 * t * t * (1 - x2);
            // With x1=1/3 and x2=2/3 the error at t=x is already 0, so y is returned on the first
            // pass.
            if (Math.abs(error) < 1e-6) {
                return (float) bezier(t, y1, y2);
            }
            // A nearly flat x(t) would make the step huge, so bisection takes over; it also takes
            // over when 8 Newton steps do not converge.
            if (Math.abs(slope) < 1e-6) {
                break;
            }
            t -= error / slope;
        }
        double low = 0;
        double high = 1;
        t = x;
        // Forty halvings narrow 0..1 to about 1e-12; this relies on x(t) rising, which holds when
        // x1 and x2 lie in 0..1.
        for (int i = 0; i < 40; i++) {
            if (bezier(t, x1, x2) < x) {
                low = t;
            } else {
                high = t;
            }
            t = (low + high) / 2;
        }
        return (float) bezier(t, y1, y2);
    }
}
