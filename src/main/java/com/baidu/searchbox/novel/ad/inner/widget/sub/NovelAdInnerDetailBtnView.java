package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The detail button of an inner video ad; [ad-video] shows it. */
public class NovelAdInnerDetailBtnView extends TextView {
    /** What the button's owner is told of it. */
    public interface Callback {
    }

    public NovelAdInnerDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
