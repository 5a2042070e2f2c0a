/*
 * A frame whose only behavior is raising itself by an elevation of 6dp, converted to pixels.
 */
package com.baidu.searchbox.novel.shelf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of the shelf's pop-up menu, raised above the page with a shadow. */
public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 times the density: on a screen with density 3 the elevation is 18 pixels.
        setElevation(6 * context.getResources().getDisplayMetrics().density);
    }
}
