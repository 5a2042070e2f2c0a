/*
 * Draws gray placeholder rectangles inset 16dp from every edge and fades the whole view between
 * full and 40% opacity while shimmering. setType picks the shape and redraws. startShimmer runs
 * the endless fade, and stopShimmer cancels it and restores full opacity.
 */
package com.baidu.searchbox.noveladapter.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading placeholder of a page that waits for its content: gray bars where the content will
 * be (type 1: the rows of a list, one bar a row; else one block), which pulse while shimmering.
 */
public class NovelBdShimmerViewWrapper extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Animates the view's own alpha, so every bar fades together.
     */
    private final ObjectAnimator shimmer = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.4f);
    private int type;

    public NovelBdShimmerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE6E6E6);
        shimmer.setDuration(800);
        // REVERSE with INFINITE swings 1 to 0.4 and back, 800 ms each way, until cancelled.
        shimmer.setRepeatMode(ValueAnimator.REVERSE);
        shimmer.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void startShimmer() {
        shimmer.start();
    }

    public void stopShimmer() {
        shimmer.cancel();
        // cancel leaves alpha wherever the fade stopped, so it is reset here.
        setAlpha(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        float margin = 16 * dp;
        if (type != 1) {
            canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, paint);
            return;
        }
        // Bars are 32dp tall with tops 56dp apart, and a bar is drawn only while its bottom stays
        // above the view's height. Example at density 2 and height 400px: tops 32, 144 and 256
        // give bottoms 96, 208 and 320; the next top, 368, would end at 432, so the loop stops
        // after three bars.
        for (float top = margin; top + 32 * dp < getHeight(); top += 56 * dp) {
            canvas.drawRect(margin, top, getWidth() - margin, top + 32 * dp, paint);
        }
    }
}
