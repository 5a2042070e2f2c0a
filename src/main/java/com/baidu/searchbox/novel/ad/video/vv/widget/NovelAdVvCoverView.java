/*
 * Holds the cover image of a vertical-video ad card; it only hands the context and XML attributes
 * to ImageView.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The cover of a vertical-video ad card (its tag: whether its stay was counted). */
public class NovelAdVvCoverView extends ImageView {
    public NovelAdVvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
