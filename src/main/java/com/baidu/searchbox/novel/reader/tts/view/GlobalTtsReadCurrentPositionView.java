/*
 * Shows a prefixed text, then hides itself after a delay through one reusable Runnable, which
 * every show or reset cancels first.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The hint of where listening is (its sub text): shown for a while when it changes; a tap goes there. */
public class GlobalTtsReadCurrentPositionView extends TextView {
    /**
     * One instance, so removeCallbacks can find and cancel a pending hide.
     */
    private final Runnable hide = this::reset;

    public GlobalTtsReadCurrentPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubText(String text) {
        setText("回到当前播放位置 " + text);
    }

    /** Shows for that many ms (faded in when animate). */
    public void show(int duration, boolean animate) {
        // Cancels an earlier timer, so a repeated show restarts the full duration instead of
        // hiding early.
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        if (animate) {
            setAlpha(0f);
            // The 200 ms fade runs inside the duration, so a duration under 200 hides the view
            // before the fade ends.
            animate().alpha(1f).setDuration(200);
        }
        postDelayed(hide, duration);
    }

    public void reset() {
        // Also drops any pending hide, so a direct reset leaves no timer behind.
        removeCallbacks(hide);
        setVisibility(GONE);
    }
}
