/*
 * Base video player extended with two layers that the constructor creates and adds, the mask first
 * and then the end frame, each given the context. setVideoSource sets the play info and URL.
 * setMaskListeners and setEndFrameListener hand the click and visibility listeners to the layers.
 * pause and stop both store the playback position through ResourceUtils before the base player
 * acts.
 */
package com.baidu.searchbox.novel.ad.video.hv;

import android.content.Context;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.browser.sailor.adapter.ResourceUtils;
import app.novel.ad.detail.click.AdDetailTailClick;
import app.novel.ad.detail.click.AdDetailVideoClick;
import app.player.layer.wrap.PlayInfoWrapper;
import novel.ad.player.AdVisibilityController;
import novel.ad.player.EndFrameLayer;

/**
 * The player of the reader's horizontal-video ad card (novel.ad.player.AdViewHolder plays it): the
 * SDK's video player with the card's mask layer (cover, play icon, voice, remaining time; a tap on
 * the video goes to its click handler) and its end frame layer (shown when the video has played
 * to its end; its taps go to the end frame's click handler).
 */
public class NovelAdHvPlayer extends NovelBaseVideoPlayer {
    public final AdVisibilityController maskLayer;
    public final EndFrameLayer endFrameLayer;

    public NovelAdHvPlayer(Context context) {
        super(context);
        maskLayer = new AdVisibilityController();
        // The layer's context is set before the layer is added to the player.
        maskLayer.context = context;
        addLayer(maskLayer);
        endFrameLayer = new EndFrameLayer();
        endFrameLayer.context = context;
        addLayer(endFrameLayer);
    }

    /** The video to play: its play info (its address the info's data). */
    public void setVideoSource(PlayInfoWrapper source) {
        // A null source clears both the play info and the video URL.
        playInfo = source == null ? null : source.model;
        // The source's data is cast to String, so data of any other type throws
        // ClassCastException.
        setVideoUrl(source == null ? null : (String) source.getData(), false);
    }

    /** Who hears a tap on the video, and who shows or hides the card's cover as the video stops or plays. */
    public void setMaskListeners(AdDetailVideoClick click, AdVisibilityController.VisibilityListener listener) {
        maskLayer.actionListener = click;
        maskLayer.callback = listener;
    }

    /** Pauses or stops, keeping where its video was left (ResourceUtils.videoProgress), where it starts again. */
    @Override
    public void pause() {
        // The position is stored before the base pause changes the player's state.
        keepProgress();
        super.pause();
    }

    @Override
    public void stop(boolean byUser) {
        keepProgress();
        super.stop(byUser);
    }

    private void keepProgress() {
        // The key is playbackInfo.videoUrl, the URL the base player holds, not the one from the
        // last setVideoSource call.
        ResourceUtils.keepProgress(this, playbackInfo.videoUrl);
    }

    public void setEndFrameListener(AdDetailTailClick click) {
        endFrameLayer.callback = click;
    }
}
