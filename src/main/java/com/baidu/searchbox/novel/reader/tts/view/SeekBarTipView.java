/*
 * A text view that slides across its parent to a place proportional to a position.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The tip over the player's seek bar: where the thumb is (position of max), as text, above it. */
public class SeekBarTipView extends TextView {
    public SeekBarTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stands over the thumb's place. */
    public void update(int position, int max) {
        // The parent must be a laid-out View; before layout its width is 0.
        int width = ((android.view.View) getParent()).getWidth();
        // Parent 500 and tip 100 leave 400 to travel, so position 30 of 120 gives 400 × 0.25 =
        // 100px; max must be above 0.
        setTranslationX((width - getWidth()) * position / (float) max);
        setVisibility(VISIBLE);
    }

    public void setTipText(String text) {
        setText(text);
    }
}
