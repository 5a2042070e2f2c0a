/*
 * Gives a RelativeLayout a GradientDrawable background whose fill colour can be set later.
 */
package com.baidu.searchbox.novel.common.ui.cardview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout drawn as a card: a background of one colour with rounded corners (8dp). */
public class RelativeCardView extends RelativeLayout {

    private final GradientDrawable card = new GradientDrawable();

    public RelativeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels: 8 × 2.0 = 16px at density 2.
        card.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(card);
    }

    public void setCardBackgroundColor(int color) {
        // Changes only the fill of the same drawable, so the corners stay.
        card.setColor(color);
    }
}
