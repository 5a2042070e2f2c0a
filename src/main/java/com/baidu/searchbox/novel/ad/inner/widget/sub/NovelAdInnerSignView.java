/*
 * TextView that tells its listener which part of the line was tapped. onTouchEvent records the x
 * of every touch event. The click listener set by setSignClickListener compares the last x with
 * where the text ends, so a tap on the text counts as a user-name tap and one past it as a
 * hot-area tap.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The sign line of an inner video ad (who offers it): a tap on its text is a tap on the user name,
 * one beside the text a tap on its hot area.
 */
public class NovelAdInnerSignView extends TextView {
    /** Hears the taps on the sign line. */
    public interface SignClickListener {
        void onHotAreaClick();

        void onUserNameClick();
    }

    public float lastTouchX;

    public NovelAdInnerSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, including the final up, overwrites lastTouchX, so the click that follows
        // the up sees the tap's last position.
        lastTouchX = event.getX();
        return super.onTouchEvent(event);
    }

    public void setSignClickListener(SignClickListener listener) {
        // Replaces any earlier click listener. A null listener is stored as it is and throws when
        // the view is clicked.
        setOnClickListener(v -> {
            // The text's end is the left padding plus the width of the whole text drawn on one
            // line. With padding 10 and text 80 wide, the end is 90, so a tap at 85 reaches
            // onUserNameClick and one at 120 reaches onHotAreaClick.
            float textEnd = getPaddingLeft() + getPaint().measureText(String.valueOf(getText()));
            if (lastTouchX <= textEnd) {
                listener.onUserNameClick();
            } else {
                listener.onHotAreaClick();
            }
        });
    }
}
