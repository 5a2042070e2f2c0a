/*
 * Extends the platform pop-up so the x and y offsets passed to showAsDropDown can be read back
 * later. The other show methods are not overridden and leave the offsets unchanged.
 */
package com.baidu.searchbox.novel.common.ui.bdview.bases;

import android.view.View;

/** The SDK's pop-up window: a platform PopupWindow that keeps the drop-down offsets it was shown with. */
public class PopupWindow extends android.widget.PopupWindow {
    public int offsetX;
    public int offsetY;

    public PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Recorded before the pop-up is shown; both stay 0 until the first drop-down and
        // afterwards keep their last values.
        this.offsetX = xoff;
        this.offsetY = yoff;
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /** It shows. */
    public boolean B() {
        // Answers exactly as the platform isShowing does.
        return isShowing();
    }
}
