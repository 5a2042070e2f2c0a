package com.baidu.searchbox.novel.ad.video.hv;

import android.content.Context;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.ad.detail.click.AdDetailTailClick;
import app.novel.ad.detail.click.AdDetailVideoClick;
import app.player.layer.wrap.PlayInfoWrapper;
import novel.ad.player.AdVisibilityController;

/**
 * The player of the reader's horizontal-video ad card (novel.ad.player.AdViewHolder plays it): the
 * SDK's video player with the card's mask layer (cover, play icon, voice, remaining time; a tap on
 * the video goes to its click handler). The end frame's click is kept for the end frame layer.
 */
public class NovelAdHvPlayer extends NovelBaseVideoPlayer {
    public final AdVisibilityController maskLayer;
    public AdDetailTailClick endFrameClick;

    public NovelAdHvPlayer(Context context) {
        super(context);
        maskLayer = new AdVisibilityController();
        maskLayer.context = context;
        addLayer(maskLayer);
    }

    /** The video to play: its play info (its address the info's data). */
    public void setVideoSource(PlayInfoWrapper source) {
        playInfo = source == null ? null : source.model;
        setVideoUrl(source == null ? null : (String) source.getData(), false);
    }

    /** Who hears a tap on the video, and who shows or hides the card's cover as the video stops or plays. */
    public void setMaskListeners(AdDetailVideoClick click, AdVisibilityController.VisibilityListener listener) {
        maskLayer.actionListener = click;
        maskLayer.callback = listener;
    }

    /** Pauses, keeping where the video stands as its media's position (where a resume starts again). */
    @Override
    public void pause() {
        super.pause();
        if (playInfo != null && playInfo.source != null) {
            playInfo.source.position = String.valueOf(getPosition());
        }
    }

    public void setEndFrameListener(AdDetailTailClick click) {
        endFrameClick = click;
    }
}
