/*
 * A centred text line that can carry an icon at its left.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/** The header's result line: an icon before the text of how the refresh went. */
public class HeaderRefreshIndicator extends TextView {

    public HeaderRefreshIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setIconDrawable(Drawable icon, int left, int width, int height) {
        // setCompoundDrawables draws at the drawable's own bounds, so they are set here; left 4
        // and width 20 span x 4 to 24.
        icon.setBounds(left, 0, left + width, height);
        setCompoundDrawables(icon, null, null, null);
    }
}
