/*
 * TextView subclass with only the inflation constructor, so a layout can name it and set its text
 * like any TextView.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The title of an inner video ad. */
public class NovelAdInnerTitleView extends TextView {
    public NovelAdInnerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
