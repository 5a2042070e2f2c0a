/*
 * Lays out, in code, a white card whose title, text and button are stacked vertically and centred
 * horizontally. setTexts fills all three at once, and setOnOperateClickListener forwards button
 * taps to the card's own listener interface.
 */
package com.baidu.searchbox.story.readflow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A reading-time operation's card: its title, its text and the button that acts on it (the
 * coupon guide's "exchange" button, whose listener ReadFlowForCouponViewManager gives).
 */
public class NovelReadActrivityView extends LinearLayout {

    /** Told when the card's button is tapped. */
    public interface OnOperateClickListener {
        void onClick();
    }

    public final TextView titleView;
    public final TextView textView;
    public final Button operateButton;

    public NovelReadActrivityView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        // This is 20 dp in pixels, rounded: on a density-3 screen it is 60 px, and the text's top
        // and bottom padding use half of it, 30 px.
        int padding = Math.round(20 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF333333);
        textView = new TextView(context);
        textView.setTextColor(0xFF666666);
        textView.setPadding(0, padding / 2, 0, padding / 2);
        operateButton = new Button(context);
        addView(titleView);
        addView(textView);
        addView(operateButton);
    }

    public void setTexts(CharSequence title, CharSequence text, CharSequence operate) {
        titleView.setText(title);
        textView.setText(text);
        operateButton.setText(operate);
    }

    /**
     * Each call replaces the button's click listener. The listener must be non-null, because the
     * wrapper calls it without a check.
     */
    public void setOnOperateClickListener(final OnOperateClickListener listener) {
        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick();
            }
        });
    }
}
