package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The card over a large vertical-video ad (its app and button); [ad-video] shows it. */
public class NovelAdVvCardViewLarge extends FrameLayout {
    /** What the card's owner is told of it. */
    public interface Callback {
    }

    public NovelAdVvCardViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
