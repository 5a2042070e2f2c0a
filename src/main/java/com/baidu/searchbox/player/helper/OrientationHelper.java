/*
 * Passes each orientation reading from Android's OrientationEventListener to one callback.
 * Readings arrive only between the inherited enable() and disable() calls.
 */
package com.baidu.searchbox.player.helper;

import android.content.Context;
import android.view.OrientationEventListener;

import common.core.novel.player.AbstractVideoPlayer;

/** Hears the device's orientation (at the given sensor rate) for a player's full-screen turn. */
public class OrientationHelper extends OrientationEventListener {
    public AbstractVideoPlayer.OrientationChangeCallback callback;

    public OrientationHelper(Context context, int rate) {
        super(context, rate);
    }

    public void setOrientationChangeCallback(AbstractVideoPlayer.OrientationChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // With no callback the reading is dropped. The value is passed on unchanged: 0–359
        // degrees, or ORIENTATION_UNKNOWN while the device lies flat.
        if (callback != null) {
            callback.onOrientationChanged(orientation);
        }
    }
}
