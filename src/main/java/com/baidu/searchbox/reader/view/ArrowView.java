/*
 * Draws a filled triangle across the view's whole size in the color it was given, pointing down
 * for direction 4 and up for any other value.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** A popup's arrow: a triangle pointing down (direction 4, the popup above its anchor) or up (2). */
public class ArrowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts pointing up.
     */
    private int direction = 2;

    public ArrowView(Context context, int color) {
        super(context);
        paint.setColor(color);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        // The new direction shows only on the next draw, so a redraw is requested.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        float w = getWidth();
        float h = getHeight();
        // The wide side runs along the top and the point is at the bottom middle; the else branch
        // mirrors this.
        if (direction == 4) {
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w / 2, h);
        } else {
            path.moveTo(0, h);
            path.lineTo(w, h);
            path.lineTo(w / 2, 0);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
