package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The bar under a large vertical-video ad (its detail and download buttons); [ad-video] shows it. */
public class NovelAdVvBottomViewLarge extends FrameLayout {
    public NovelAdVvBottomViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
