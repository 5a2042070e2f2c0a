package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The readers' menu base ([paged-reader] gives it its views): its day or night theme, its listeners
 * for a change of the reading mode (1: listening ends) and for the speech menu showing or hiding.
 */
public class BMenuView extends FrameLayout {
    public enum Theme {
        Day, Night
    }

    public interface OnModeChangeListener {
        void onModeChanged(int type);
    }

    public interface OnSpeechMenuVisibilityListener {
        void onVisibilityChanged(boolean isShowing);
    }

    public BMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
