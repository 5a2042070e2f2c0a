/*
 * Justifies text word by word with the platform's justification mode, and lets callers reset the
 * horizontal gravity through Align.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A text view whose full lines reach both edges; the last line is placed as its Align says. */
public class AlignTextView extends TextView {

    public enum Align {
        ALIGN_LEFT
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // INTER_WORD stretches every line except the last and needs API 26 or newer.
        setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }

    public void setAlign(Align align) {
        // Any Align value sets START horizontally, dropping the old horizontal bits and keeping
        // the vertical ones.
        setGravity(Gravity.START | (getGravity() & Gravity.VERTICAL_GRAVITY_MASK));
    }
}
