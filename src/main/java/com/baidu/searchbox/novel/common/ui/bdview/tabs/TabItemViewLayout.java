/*
 * A plain FrameLayout, built from a context, attributes and a default style attribute.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame a home tab's icon and title are laid out in. */
public class TabItemViewLayout extends FrameLayout {
    public TabItemViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
