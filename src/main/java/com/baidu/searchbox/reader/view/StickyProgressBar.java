package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A slide bar of a few scale marks (pointCount, points holding each mark's line as four floats):
 * the marks left of the thumb draw in activeColor, the others in inactiveColor; moving the thumb
 * tells the scale mark it is nearest (OnScaleChangeListener).
 */
public class StickyProgressBar extends SlideProgressBar {
    public interface OnScaleChangeListener {
        void onScaleChanged(int scale, int labelIndex);
    }

    public int pointCount;
    public float[] points = new float[0];
    public int activeColor = accentColor;
    public int inactiveColor = defaultBackgroundColor;

    public StickyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
