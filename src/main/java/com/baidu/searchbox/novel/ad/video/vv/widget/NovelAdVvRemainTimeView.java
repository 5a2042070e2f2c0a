/*
 * Shows a vertical-video ad's remaining time as text and collapses the view when told to hide or
 * when given no text.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The time left of a vertical-video ad; hidden while there is none to show. */
public class NovelAdVvRemainTimeView extends TextView {
    public NovelAdVvRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemainTime(boolean show, String time) {
        setText(show ? time : null);
        // A hidden label uses GONE, so it gives up its space; show=true with an empty string still
        // collapses it.
        setVisibility(show && time != null && !time.isEmpty() ? VISIBLE : GONE);
    }
}
