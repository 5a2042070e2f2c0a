/*
 * Lays out a top bar in code: back, a centred title that takes the spare width, and more.
 * setAlphaMode switches their colours between day and night.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The reader menu's top bar: back, the book's title and "more" (the bookmark / more popup); its
 * look follows the menu's alpha mode (0 day, 1 night).
 */
public class ReaderActionBar extends LinearLayout {
    public final TextView backButton;
    public final TextView titleView;
    public final TextView moreButton;

    public ReaderActionBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        backButton = button(context, "返回");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreButton = button(context, "更多");
        // Being clickable means taps on the bar's empty space are consumed here rather than
        // reaching the views behind it.
        setClickable(true);
        // Starts in day colours until the menu sets its mode.
        setAlphaMode(0);
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(16, 8, 16, 8);
        addView(button);
        return button;
    }

    public void setAlphaMode(int mode) {
        // Any mode other than 0 gets the night colours.
        int text = mode == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999");
        setBackgroundColor(mode == 0 ? Color.parseColor("#FAFAFA") : Color.parseColor("#222222"));
        backButton.setTextColor(text);
        titleView.setTextColor(text);
        moreButton.setTextColor(text);
    }
}
