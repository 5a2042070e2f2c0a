/*
 * Styles a text button entirely in code: centred white text, a size and minimum height chosen by
 * the large flag, horizontal padding and a rounded fill in the given colour. callback is only
 * stored here, for whatever reads it later.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A button of the native book-detail page: its label, and the page's handler of it (callback, an
 * action listener of novel.bookdetail.action), which its click listener reads at each tap.
 */
public class NovelBookDetailButtonView extends TextView {
    /**
     * Kept as a plain Object, so any handler fits, and a reader has to cast it.
     */
    public Object callback;

    public NovelBookDetailButtonView(Context context, int label, boolean large, int color) {
        super(context);
        setText(label);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, large ? 17 : 13);
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels: at density 3 a large button is at least 132 px tall and a small
        // one 84 px.
        setMinHeight(Math.round((large ? 44 : 28) * density));
        setPadding(Math.round(12 * density), 0, Math.round(12 * density), 0);
        // Each button builds its own drawable, so the colour and corners set here belong to this
        // instance alone.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(6 * density);
        setBackground(background);
        setTextColor(0xFFFFFFFF);
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }
}
