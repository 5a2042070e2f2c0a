/*
 * Lays out its children on one row at their measured sizes, top-aligned. The first child sits
 * flush left, the last flush right, and the rest are spaced evenly between them.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/** The labels under a scale bar: its children spread evenly from the left edge to the right one, in order. */
public class BackgroundMenuLayout extends RelativeLayout {
    public BackgroundMenuLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            // For example, three 40-px children in a 300-px layout get lefts 0, 130 and 260, so
            // the last one ends at the right edge. A lone child sits at 0.
            int left = count == 1 ? 0 : i * (r - l - width) / (count - 1);
            child.layout(left, 0, left + width, child.getMeasuredHeight());
        }
    }
}
