/*
 * Types the end frame's next-page button; its constructor only hands the context and XML
 * attributes on to TextView.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The next-page button of a vertical-video ad's end frame. */
public class NovelAdVvNextPageBtnView extends TextView {
    public NovelAdVvNextPageBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
