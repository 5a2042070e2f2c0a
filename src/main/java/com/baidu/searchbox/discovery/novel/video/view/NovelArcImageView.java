/*
 * A plain ImageView subclass with the two standard constructors, so it can be built in code or
 * inflated from XML. It adds no drawing of its own.
 */
package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The end frame's picture at its top (the ad's image, blurred). */
public class NovelArcImageView extends ImageView {
    public NovelArcImageView(Context context) {
        super(context);
    }

    public NovelArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
