/*
 * Behaves exactly like a TextView; the two-argument constructor lets layouts inflate it with their
 * attributes.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The pay preview's login button (its text and look from the layout). */
public class NovelReaderLoginBtnView extends TextView {
    public NovelReaderLoginBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
