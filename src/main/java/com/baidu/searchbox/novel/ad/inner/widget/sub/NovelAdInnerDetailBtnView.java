/*
 * TextView whose highlight and reset only switch its selected state, so a state-list background or
 * text color in its layout decides how it looks. It also keeps the DetailBtnCallback its owner
 * passes to setCallback in a public field.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The detail button of an inner video ad: plain at first, lit (selected) a while after the ad shows,
 * plain again when its video is let go.
 */
public class NovelAdInnerDetailBtnView extends TextView {
    /** What the button's owner is told of it. */
    public interface Callback {
    }

    /** What the inner ad's holder is told of the button. */
    public interface DetailBtnCallback {
    }

    public DetailBtnCallback callback;

    public NovelAdInnerDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void highlight() {
        setSelected(true);
    }

    public void reset() {
        setSelected(false);
    }

    public void setCallback(DetailBtnCallback callback) {
        this.callback = callback;
    }
}
