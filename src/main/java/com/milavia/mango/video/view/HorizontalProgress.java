/*
 * A loading bar that grows from the centre outward. A ValueAnimator repeats 0 to 1 every 500 ms on
 * an accelerating curve, and each update stores fraction and invalidates. onDraw then fills a
 * rounded rectangle whose width is that fraction of the view's width. The animation runs only from
 * startAnimation until stopAnimation or detachment from the window.
 */
package com.milavia.mango.video.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.bjygwh.duqu.video.R;

/**
 * desc   : 水平缩放的加载动画
 */
public class HorizontalProgress extends View {

    public ValueAnimator animator;

    public RectF bounds = new RectF();

    /**
     * This literal is only a default; every constructor replaces it with colorPrimary before
     * building the paint.
     */
    public int color = 0xffffdd38;

    public Paint paint;

    public float fraction = 0;

    public int width, height;


    public HorizontalProgress(Context context) {
        super(context);
        color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        // Each infinite repeat restarts at 0, so the bar snaps back to a dot and grows again
        // rather than shrinking.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public HorizontalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public HorizontalProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void startAnimation() {
        // The isStarted guard makes repeated calls harmless instead of restarting the cycle
        // partway through.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the infinite animator from invalidating a view that is no
        // longer shown.
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the width, scaled by fraction, is placed on either side of the centre. A width of
        // 200 and a fraction of 0.5 give a distance of 50, so the bar spans 50 to 150. Before
        // onSizeChanged, width and height are 0 and nothing visible is drawn.
        float distance = fraction * width / 2;
        float left = width / 2f - distance;
        float right = width / 2f + distance;
        bounds.set(left, 0, right, height);

        canvas.drawRoundRect(bounds, 2, 2, paint);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw, which reads these fields rather than getWidth and getHeight.
        width = w;
        height = h;
    }
}
