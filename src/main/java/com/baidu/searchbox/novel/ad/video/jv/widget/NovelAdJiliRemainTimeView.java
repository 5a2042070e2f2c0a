/*
 * TextView that stores a TimeCallback, a close-enabled flag and a locked flag.
 * setRemainTimeTextDesc sets the text directly, setCloseBtnState only records its flag, and
 * nothing here sets locked, which isLocked reads.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The reward video's time label ("…后可领奖励"): its text, and whether it lets the video be closed
 * (setCloseBtnState; a locked view keeps its state).
 */
public class NovelAdJiliRemainTimeView extends TextView {
    /** Hears the label's time. */
    public interface TimeCallback {
    }

    public TimeCallback listener;
    public boolean closeEnabled;
    public boolean locked;

    public NovelAdJiliRemainTimeView(Context context) {
        super(context);
    }

    public NovelAdJiliRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TimeCallback listener) {
        this.listener = listener;
    }

    public void setRemainTimeTextDesc(String desc) {
        setText(desc);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setCloseBtnState(boolean enabled) {
        closeEnabled = enabled;
    }
}
