/*
 * Base video player for a vertical ad. setVideoSeries takes the play info and reads the ad or the
 * video URL from its data. The mask and end frame layers are created and added the first time
 * their data is set, and later calls only replace the data. prepareCover draws the mask with its
 * play icon without playing. pause and stop store the position before the base player acts.
 */
package com.baidu.searchbox.novel.ad.video.vv;

import android.content.Context;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import ad.video.layer.EndFrameLayer;
import ad.video.layer.MaskLayer;
import app.browser.sailor.adapter.ResourceUtils;
import app.novel.ad.detail.NovelDetailAd;
import app.novel.ad.detail.SimpleAdDetail;
import app.novel.ad.detail.TailAdDetail;
import app.novel.core.ads.model.NovelAdInfo;
import app.novel.core.common.model.VideoData;
import app.player.layer.wrap.PlayInfoWrapper;

/**
 * The player of the reader's vertical-video ad: the ad it plays, its mask (the ad's voice, time
 * left, bottom bar and card while it plays) and its end frame (after the video ends). Where it
 * pauses or stops, its video's position is kept (ResourceUtils.videoProgress).
 */
public class NovelAdVvPlayer extends NovelBaseVideoPlayer {
    public NovelAdInfo adInfo;
    public MaskLayer maskLayer;
    public EndFrameLayer endFrameLayer;

    public NovelAdVvPlayer(Context context) {
        super(context);
    }

    public NovelAdInfo getAdInfo() {
        return adInfo;
    }

    /** The video ad to play (ResourceUtils.createVideoSeries): its film, its ad, its icon and name. */
    public void setVideoSeries(PlayInfoWrapper series) {
        // A null series clears the play info and, below, the ad info.
        playInfo = series == null ? null : series.model;
        Object data = playInfo == null ? null : playInfo.data;
        // adInfo is set only when the data is a NovelAdInfo, and the URL only when it is a
        // VideoData, so one call sets at most one of them.
        adInfo = data instanceof NovelAdInfo ? (NovelAdInfo) data : null;
        if (data instanceof VideoData) {
            setVideoUrl(((VideoData) data).videoUrl, false);
        }
    }

    public void setMaskLayerData(SimpleAdDetail adDetail, NovelDetailAd statDetail, MaskLayer.PosterListener posterListener) {
        // Created and added once; later calls only swap the data, the event callback and the
        // poster listener.
        if (maskLayer == null) {
            maskLayer = new MaskLayer();
            addLayer(maskLayer);
        }
        maskLayer.dataSource = adDetail;
        maskLayer.eventCallback = statDetail;
        maskLayer.posterListener = posterListener;
    }

    public void setEndFrameLayerData(TailAdDetail pageData) {
        // Like the mask layer, it is added once, the first time page data arrives.
        if (endFrameLayer == null) {
            endFrameLayer = new EndFrameLayer();
            addLayer(endFrameLayer);
        }
        endFrameLayer.pageData = pageData;
    }

    /** Not played (off Wi-Fi): the mask shows the ad with its play icon. */
    public void prepareCover() {
        // Does nothing before setMaskLayerData has created the mask.
        if (maskLayer != null) {
            // The layer is refreshed and bound to the player first, then the play icon is shown,
            // but only when the layer's view is the large mask view.
            maskLayer.refreshLayer();
            maskLayer.bindPlayerData();
            if (maskLayer.layerView instanceof NovelAdVvMaskLayerViewLarge) {
                ((NovelAdVvMaskLayerViewLarge) maskLayer.layerView).setPlayIconVisible(true);
            }
        }
    }

    @Override
    public void pause() {
        keepProgress();
        super.pause();
    }

    @Override
    public void stop(boolean byUser) {
        keepProgress();
        super.stop(byUser);
    }

    private void keepProgress() {
        // The position is stored only when adInfo is also a VideoData, keyed by that video's URL.
        if (adInfo instanceof VideoData) {
            ResourceUtils.keepProgress(this, ((VideoData) adInfo).videoUrl);
        }
    }
}
