/*
 * A thin extension of dkplayer's standard controller. It exposes addControlComponent as
 * addComponent and adds attachPrepareView, resetController for switching rows, and the
 * startExtraNeed flag. VideoPlayAdView reads and clears that flag when it sees the playing state,
 * so the flag must be set before playback starts for the panel to show.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.milavia.mango.video.player.player.VideoView;

import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * dkplayer's standard controller (gestures, lock, loading) with the calls the feed list makes:
 * components added one by one, the row's prepare view attached per play, and the start-ad flag.
 */
public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {

    /**
     * Whether the video about to play needs the ad slot before it starts; read by VideoPlayAdView.
     */
    public boolean startExtraNeed;

    public StandardVideoController(Context context) {
        super(context);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addComponent(IControlComponent component) {
        addControlComponent(component);
    }

    /**
     * Drops the prepare view of the row played before and puts the components back to idle.
     */
    public void resetController() {
        // Dissociated components, such as the previous row's prepare view, are removed before the
        // reset, so they are not sent the idle state.
        removeAllDissociateComponents();
        // The remaining components receive idle, which brings their covers and play buttons back.
        setPlayState(VideoView.STATE_IDLE);
    }

    /**
     * dissociate true: the view stays in its row and only follows the play state.
     */
    public void attachPrepareView(PrepareView prepareView, boolean dissociate) {
        // Call this after resetController, so the earlier row's view is already gone.
        addControlComponent(prepareView, dissociate);
    }

    public void setStartExtraNeed(boolean need) {
        this.startExtraNeed = need;
    }
}
