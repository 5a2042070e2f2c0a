/*
 * Dims the image to half opacity while pressed.
 */
package com.baidu.searchbox.noveladapter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image button that shows its pressed state by dimming its image to half. */
public class NovelSelectorImageButton extends ImageView {

    public NovelSelectorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // super runs first so normal state handling still happens; 128 of 255 is about half
        // opacity.
        setImageAlpha(isPressed() ? 128 : 255);
    }
}
