/*
 * Shows a chapter title above the dragged progress bar; the drag's end is what hides it again.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The bubble over the menu's progress bar: while the bar is dragged it names the chapter the bar points at. */
public class SeekbarBubbleView extends TextView {
    public interface OnBubbleListener {
    }

    public OnBubbleListener listener;

    public SeekbarBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showChapter(String title) {
        // The bubble is shown on every call, even when the title is empty.
        setText(title);
        setVisibility(VISIBLE);
    }
}
