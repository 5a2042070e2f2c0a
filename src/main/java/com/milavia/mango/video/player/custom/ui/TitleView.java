/*
 * Adds no behaviour: both constructors pass their arguments straight to the parent, which does all
 * the work.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * dkplayer's TitleView as the feed player's component.
 */
public class TitleView extends xyz.doikki.videocontroller.component.TitleView {

    public TitleView(Context context) {
        super(context);
    }

    /**
     * Android's layout inflation calls this form, so the view can be declared in XML.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
