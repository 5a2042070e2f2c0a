/*
 * Extends dkplayer's bottom bar with a one-way switch: after hideControls the bar stays gone.
 * Visibility calls are then no longer passed to the library. After each play or player state
 * change, which the library may answer by showing the bar, the bar is hidden again. Nothing sets
 * controlsHidden back to false.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

/**
 * dkplayer's bottom bar (play / pause, seek bar, times, full screen), which a list that may not
 * play can hide for good.
 */
public class VodControlView extends xyz.doikki.videocontroller.component.VodControlView {

    public boolean controlsHidden;

    public VodControlView(Context context) {
        super(context);
    }

    public VodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideControls() {
        controlsHidden = true;
        setVisibility(GONE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (!controlsHidden) {
            // Skipping super keeps the library from showing the bar on a tap.
            super.onVisibilityChanged(isVisible, anim);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // super still runs first, so the library sees every state; only the visibility is forced
        // back afterwards.
        if (controlsHidden) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        if (controlsHidden) {
            setVisibility(GONE);
        }
    }
}
