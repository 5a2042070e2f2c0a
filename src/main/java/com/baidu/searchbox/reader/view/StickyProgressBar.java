/*
 * Turns the inherited slide bar into one that snaps to marks. setScaleRange fixes the number of
 * marks and sets the max so each gap is STEP progress units; setScale and getScale convert between
 * a mark and progress. layoutPoints recomputes the marks' lines whenever the range or the view
 * size changes. setOnScaleChangeListener installs a listener that reports the mark while dragging.
 * On release it snaps the thumb and reports the mark as changed or settled against the mark held
 * when the drag began, always relative to scaleMin.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slide bar of a few scale marks (pointCount, points holding each mark's line as four floats):
 * the marks left of the thumb draw in activeColor, the others in inactiveColor. The thumb stands on
 * a mark (setScale); dragging it tells the mark it is nearest (onScaleDragging), letting it go puts
 * it on that mark and tells it (onScaleChanged when it moved to another mark, else onScaleSettled).
 */
public class StickyProgressBar extends SlideProgressBar {
    public interface OnScaleChangeListener {
        void onScaleChanged(int scale, int labelIndex);

        void onScaleSettled(int scale, int labelIndex);

        void onScaleDragging(int scale, int labelIndex);
    }

    /** Progress between two marks. */
    public static final int STEP = 100;

    public int pointCount;
    public float[] points = new float[0];
    public int activeColor = accentColor;
    public int inactiveColor = defaultBackgroundColor;
    public int scaleMin;
    public OnScaleChangeListener scaleListener;

    public StickyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The marks from min up to (not with) max. */
    public void setScaleRange(int min, int max) {
        scaleMin = min;
        // There is at least one mark even when max is not above min. For example, min 12 and max
        // 17 give marks 12 to 16: five marks and a max progress of 400.
        pointCount = Math.max(1, max - min);
        setMax((pointCount - 1) * STEP);
        layoutPoints();
    }

    public void setScale(int scale) {
        // For example, with scaleMin 12, scale 14 sets progress to 200.
        setProgress((scale - scaleMin) * STEP);
    }

    /** The mark the thumb is nearest. */
    public int getScale() {
        return scaleMin + Math.round(progress / STEP);
    }

    public void setThumbBitmap(Bitmap bitmap, int width, int height) {
        setProgressIconBitmap(bitmap, width, height);
    }

    public void setProgressColors(int progressColor, int activeColor) {
        this.activeColor = activeColor;
        setProgressColor(progressColor);
    }

    public void setTrackColors(int trackColor, int inactiveColor) {
        this.inactiveColor = inactiveColor;
        setColors(progressColor, trackColor);
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleListener = listener;
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The mark when the drag began, used to tell a real change from a return to the same
            // mark.
            int startScale;

            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Sends the mark relative to scaleMin, both as the scale and as the label index.
                scaleListener.onScaleDragging(getScale() - scaleMin, getScale() - scaleMin);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startScale = getScale();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int scale = getScale();
                // Snaps the thumb onto the mark before reporting it.
                setScale(scale);
                if (scale != startScale) {
                    scaleListener.onScaleChanged(scale - scaleMin, scale - scaleMin);
                } else {
                    scaleListener.onScaleSettled(scale - scaleMin, scale - scaleMin);
                }
            }
        });
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        layoutPoints();
    }

    /** Each mark a short upright line across the bar. */
    private void layoutPoints() {
        // Holds four floats for each mark: x, top y, x, bottom y.
        points = new float[pointCount * 4];
        for (int i = 0; i < pointCount; i++) {
            // Marks spread evenly from startX to endX. For example, five marks from 0 to 400 sit
            // at 0, 100, 200, 300 and 400; a single mark sits at startX.
            float x = pointCount == 1 ? startX : startX + (endX - startX) * i / (pointCount - 1);
            points[i * 4] = x;
            // Each line reaches a quarter of the view's height above and below startY, so it is
            // half the height long.
            points[i * 4 + 1] = startY - getHeight() / 4f;
            points[i * 4 + 2] = x;
            points[i * 4 + 3] = startY + getHeight() / 4f;
        }
    }
}
