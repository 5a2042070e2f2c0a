/*
 * Turns off font padding once at construction, so any text set later keeps tight line bounds.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view whose text sits without the font's extra top and bottom padding. */
public class NovelNoPaddingTextView extends TextView {
    public NovelNoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    /**
     * The same as setText; the padding setting from construction still applies.
     */
    public void setTextNoPadding(CharSequence text) {
        setText(text);
    }
}
