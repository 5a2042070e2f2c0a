package app.widget.graphics;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * Builds a closed path of four cubic Bezier segments around the origin,
 * with its end points scaled by the given rates.
 */
public final class OvalPathBuilder {

    // bezier control point offset for approximating an ellipse or a circle
    private static final float ROUND_TO_PATH_PERCENT = 0.55191505F;
    /**
     * Each rate multiplies the radius for only some of the points and control points, so a value
     * of 1 keeps that coordinate at the full radius.
     */
    public final float rateLeft, rateTop, rateRight, rateBottom;
    /**
     * Every field is null until computePoints runs, and each toPath call rebuilds all of them.
     */
    public PointF topLeftCtrl, startPoint, startCtrl, topCtrl, rightPoint, rightCtrl, bottomLeftCtrl, bottomPoint, bottomRightCtrl, topRightCtrl, leftPoint, leftCtrl;

    public OvalPathBuilder(float rateLeft, float rateTop, float rateRight, float rateBottom) {
        this.rateLeft = rateLeft;
        this.rateTop = rateTop;
        this.rateRight = rateRight;
        this.rateBottom = rateBottom;
    }

    /**
     * Segments run start, right, bottom, left, then back to start, and the fourth one closes the
     * shape.
     */
    public Path toPath(int radius) {
        computePoints(radius);
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        path.cubicTo(startCtrl.x, startCtrl.y,
                topCtrl.x, topCtrl.y,
                rightPoint.x, rightPoint.y);
        path.cubicTo(rightCtrl.x, rightCtrl.y,
                bottomRightCtrl.x, bottomRightCtrl.y,
                bottomPoint.x, bottomPoint.y);
        path.cubicTo(bottomLeftCtrl.x, bottomLeftCtrl.y,
                leftCtrl.x, leftCtrl.y,
                leftPoint.x, leftPoint.y);
        path.cubicTo(topRightCtrl.x, topRightCtrl.y,
                topLeftCtrl.x, topLeftCtrl.y,
                startPoint.x, startPoint.y);
        return path;
    }

    /**
     * The shape is centered at the origin; control points lie at
     * ROUND_TO_PATH_PERCENT of the radius from the axes.
     **/
    public final void computePoints(int radius) {
        // Example: radius 100 gives offset 55.19, so the control points sit 55.19 from the axis.
        // Close to a circle when all rates are 1.
        float controlPointOffset = ROUND_TO_PATH_PERCENT * radius;

        topLeftCtrl = new PointF(-controlPointOffset, -radius);
        // Example: with rateBottom 0.8 and radius 100, the start point is at (0, -80).
        startPoint = new PointF(0, -radius * rateBottom);
        startCtrl = new PointF(controlPointOffset, -radius);

        topCtrl = new PointF(radius, -controlPointOffset);
        rightPoint = new PointF(radius * rateTop, 0);
        rightCtrl = new PointF(radius * rateLeft, controlPointOffset);

        bottomLeftCtrl = new PointF(-controlPointOffset, radius * rateRight);
        // The bottom point always sits at the full radius, whatever the rates are.
        bottomPoint = new PointF(0, radius);
        bottomRightCtrl = new PointF(controlPointOffset, radius * rateRight);

        topRightCtrl = new PointF(-radius, -controlPointOffset);
        leftPoint = new PointF(-radius * rateTop, 0);
        leftCtrl = new PointF(-radius * rateLeft, controlPointOffset);
    }


}
