/*
 * Draws the gray row first, then the same row in colour under a clip whose width follows the rate,
 * so partial stars are cut off. The setters store their value and invalidate. Measuring sizes the
 * row from its height.
 */
package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars in a row showing a rate out of 5: gray stars, with the coloured ones drawn over them
 * up to the rate (4.5 colours four and a half stars). Each star is as tall as the view.
 */
public class NovelRatingStarView extends View {

    private static final int STARS = 5;

    private Drawable colorStar;
    private Drawable grayStar;
    private float rate;

    public NovelRatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarColorDrawable(Drawable drawable) {
        colorStar = drawable;
        invalidate();
    }

    public void setStarGrayDrawable(Drawable drawable) {
        grayStar = drawable;
        invalidate();
    }

    public void setRate(float rate) {
        // The rate is clamped to 0..5: 7 becomes 5 and -1 becomes 0.
        this.rate = Math.max(0, Math.min(STARS, rate));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 12dp, and the width is five heights plus four gaps. For a height
        // of 36 px the gap is 6, so the width is 5*36 + 4*6 = 204.
        int size = Math.round(12 * getResources().getDisplayMetrics().density);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(resolveSize(height * STARS + gap(height) * (STARS - 1), widthMeasureSpec), height);
    }

    private static int gap(int size) {
        // Integer division, so heights under 6 px get no gap.
        return size / 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        int step = size + gap(size);
        drawStars(canvas, grayStar, size, step);
        if (colorStar != null && rate > 0) {
            int whole = (int) rate;
            canvas.save();
            // The clip covers the whole stars with their gaps, plus a share of the next star. For
            // rate 2.5 and size 36 (step 42): 2*42 + 18 = 102 px.
            canvas.clipRect(0, 0, whole * step + Math.round((rate - whole) * size), size);
            drawStars(canvas, colorStar, size, step);
            canvas.restore();
        }
    }

    private static void drawStars(Canvas canvas, Drawable star, int size, int step) {
        // A missing drawable draws nothing, so with no gray star only the coloured part shows.
        if (star == null) {
            return;
        }
        for (int i = 0; i < STARS; i++) {
            star.setBounds(i * step, 0, i * step + size, size);
            star.draw(canvas);
        }
    }
}
