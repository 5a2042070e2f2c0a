/*
 * Lays out a white vertical menu whose last child is a full-width close button, with content views
 * inserted above it.
 */
package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SDK's bottom menu: its content over a close button (MenuPopup closes the menu on it). */
public class BaseMenuView extends LinearLayout {
    public final TextView closeButton;

    public BaseMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        closeButton = new TextView(context);
        closeButton.setGravity(Gravity.CENTER);
        // 14dp in pixels: 14 × 3.0 = 42px on a density-3 screen, with the cast dropping any
        // fraction.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        closeButton.setPadding(padding, padding, padding, padding);
        addView(closeButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The content goes above the close button. */
    public void addMenuContent(View content, LayoutParams params) {
        // Inserting at getChildCount() - 1 places content just before the close button, so adding
        // A and then B gives A, B, close.
        addView(content, getChildCount() - 1, params);
    }
}
