/*
 * A TextView subclass with only the inflation constructor, so layout XML can create it with its
 * attributes and it otherwise behaves as a plain TextView.
 */
package com.baidu.searchbox.novel.ad.inner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The inner ad page's reward line (watch the ad's video for a reward); nothing in the build sets its text. */
public class NovelAdInnerJiliTextView extends TextView {
    public NovelAdInnerJiliTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
