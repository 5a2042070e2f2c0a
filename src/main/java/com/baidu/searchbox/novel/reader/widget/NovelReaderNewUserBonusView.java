/*
 * A TextView with only the layout constructor, so its text and style come from the inflating
 * layout and its callers.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The new-user bonus card's claim button (its text from the bonus). */
public class NovelReaderNewUserBonusView extends TextView {
    public NovelReaderNewUserBonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
