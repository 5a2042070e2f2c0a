package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The cover over the reader's horizontal-video ad card (shown while its video does not play). */
public class NovelAdHvCoverView extends RelativeLayout {
    public NovelAdHvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
