/*
 * TextView that either shows a text given from outside or runs its own countdown. startCountDown
 * resets any earlier countdown, stores the listener, and shows the seconds left on each tick. When
 * the countdown ends, or resetView is called, the text clears and the listener hears reset once.
 * setAllRemainTimeTextDesc is ignored while a countdown runs.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import app.browser.sailor.adapter.ResourceUtils;

/**
 * The remaining time of the horizontal-video ad: the video's own remaining time, or a countdown of
 * the seconds given after which its listener hears reset.
 */
public class NovelAdHvRemainTimeView extends TextView {
    /** Hears the countdown end (or the view reset). */
    public interface RemainTimeListener {
        void reset();
    }

    public CountDownTimer timer;
    public RemainTimeListener listener;

    public NovelAdHvRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends a running countdown and clears the text; its listener hears reset. */
    public void resetView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setText(null);
        if (listener != null) {
            // The listener is cleared before it is called, so reset runs once per countdown. A
            // listener that starts a new countdown from reset keeps its new listener, because
            // nothing clears it afterwards.
            RemainTimeListener done = listener;
            listener = null;
            done.reset();
        }
    }

    public void startCountDown(int seconds, RemainTimeListener listener) {
        resetView();
        this.listener = listener;
        // Total time in milliseconds with one tick per second, so 5 seconds gives 5000 ms and
        // ticks about a second apart.
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 4300 ms left gives (4300 + 999) / 1000 = 5, so a
                // value above 0 never shows as 0.
                setText(ResourceUtils.formatRemainTime((int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                // The finished timer is cleared first, so resetView skips cancelling it and only
                // clears the text and tells the listener.
                timer = null;
                resetView();
            }
        };
        timer.start();
    }

    public void setAllRemainTimeTextDesc(String text) {
        // The external text is dropped while a countdown owns the label.
        if (timer == null) {
            setText(text);
        }
    }
}
