/*
 * Types the end frame's replay button; it adds nothing to TextView beyond passing the context and
 * attributes on.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The replay button of a vertical-video ad's end frame. */
public class NovelAdVvReplayBtnView extends TextView {
    public NovelAdVvReplayBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
