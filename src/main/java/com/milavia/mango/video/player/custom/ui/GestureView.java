/*
 * Subclasses dkplayer's GestureView only to give the app its own type; both constructors pass
 * straight through, so all behaviour is the library's.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * dkplayer's GestureView as the feed player's component.
 */
public class GestureView extends xyz.doikki.videocontroller.component.GestureView {

    public GestureView(Context context) {
        super(context);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
