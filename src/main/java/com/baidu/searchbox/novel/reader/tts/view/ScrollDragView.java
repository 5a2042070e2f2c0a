/*
 * A ScrollView with only the XML-inflation constructor and no behaviour of its own.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The player screen's scrolling background under its controls. */
public class ScrollDragView extends ScrollView {
    public ScrollDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
