/*
 * Draws a dimmed overlay with rounded-rectangle holes cut over chosen views, and turns taps inside
 * a hole into clicks on the view beneath. Callers register holes through addMaskForView or
 * addMask, which both append to the shared masks list. onDraw paints the dim color over the whole
 * view and then clears each registered rectangle. On finger-up, onTouchEvent clicks the view under
 * every hole the touch falls in, runs that hole's callback, removes the hole and redraws.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MaskView extends View {

    /**
     * CLEAR erases whatever the paint covers, so each round rect drawn with it becomes a
     * transparent hole in the dim layer.
     */
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public Paint paint;

    public List<MaskEntry> masks = new ArrayList<>();

    public MaskView(Context context) {
        super(context);
        initPaint();
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Uses the target's position in window coordinates and its measured size, so the target must
     * already be measured and laid out. Drawing and hit tests use this view's local coordinates,
     * so the hole lines up only when this overlay's origin is the window's top-left.
     */
    public void addMaskForView(View view, float radius, Runnable callback) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);

        int left = loc[0];
        int top = loc[1];
        int right = loc[0] + view.getMeasuredWidth();
        int bottom = loc[1] + view.getMeasuredHeight();
        RectF rect = new RectF(left, top, right, bottom);
        // A radius of 0 means a pill shape: a rect 120 pixels high gets radius 60.
        if (radius == 0) {
            radius = rect.height() / 2;
        }
        masks.add(new MaskEntry(view, rect, radius, callback));
    }

    public void addMask(View view, RectF rect, float radius, Runnable callback) {
        if (radius == 0) {
            radius = rect.height() / 2;
        }
        masks.add(new MaskEntry(view, rect, radius, callback));
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        // A software layer gives the view its own bitmap, so CLEAR erases only the overlay's
        // pixels and the content below shows through the holes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#B3000000"));
        paint.setXfermode(xfermode);
        for (MaskEntry entry : masks) {
            canvas.drawRoundRect(entry.rect, entry.radius, entry.radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Iterator<MaskEntry> itr = masks.iterator();
            while (itr.hasNext()) {
                MaskEntry entry = itr.next();
                // Overlapping holes all fire for one tap; removing through the iterator keeps the
                // loop valid while entries disappear.
                if(entry.rect.contains(event.getX(), event.getY())) {
                    entry.view.performClick();
                    if(entry.callback != null) {
                        entry.callback.run();
                    }
                    itr.remove();
                    invalidate();
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public static class MaskEntry {
        public View view;
        public RectF rect;
        public float radius;
        public Runnable callback;

        public MaskEntry(View view, RectF rect, float radius, Runnable callback) {
            this.view = view;
            this.rect = rect;
            this.radius = radius;
            this.callback = callback;
        }
    }

}
