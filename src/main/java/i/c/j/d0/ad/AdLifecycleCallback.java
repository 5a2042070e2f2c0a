/*
 * Forwards the reader's resume, pause and stop callbacks to the two video players of one
 * InnerAdView. Each step acts only on a player that the view has already created. Resume restarts
 * playback from the ad that is currently read from the view's request, and does nothing when no ad
 * is loaded. Pause and stop act through static calls on the player classes, not through the
 * instances.
 */
package i.c.j.d0.ad;

import android.content.Context;

import novel.ad.player.AdViewHolder;
import ad.video.layer.NovelAdPlayerManager;
import app.novel.core.common.model.VideoData;
import novel.sdk.core.reader.model.AdItem;
import novel.sdk.core.view.lifecycle.ReaderLifecycleAdapter;

public class AdLifecycleCallback extends ReaderLifecycleAdapter {
    public final InnerAdView innerAd;

    public AdLifecycleCallback(InnerAdView innerAdView) {
        this.innerAd = innerAdView;
    }

    @Override
    public void onResume(Context context) {
        if (this.innerAd.adPlayer != null) {
            // Null until the view's request has a response with a detail item, so resuming before
            // the ad loads leaves the player idle.
            AdItem adInfo = this.innerAd.getAdInfo();
            if (adInfo != null) {
                this.innerAd.adPlayer.playVideo(adInfo, this.innerAd.rootView);
            }
        }
        if (this.innerAd.vvPlayer != null) {
            AdItem adInfo2 = this.innerAd.getAdInfo();
            if (adInfo2 != null) {
                // The vv player receives the same ad converted to VideoData, and the root view as
                // its container.
                this.innerAd.vvPlayer.startDelayed(VideoData.from(adInfo2), this.innerAd.rootView);
            }
        }
    }

    @Override
    public void onPause(Context context) {
        if (this.innerAd.adPlayer != null) {
            AdViewHolder.pauseAndReport(true, false);
        }
        if (this.innerAd.vvPlayer != null) {
            NovelAdPlayerManager.setPauseState(true);
        }
    }

    @Override
    public void onStop(Context context) {
        if (this.innerAd.adPlayer != null) {
            AdViewHolder.stopPlayback(false);
        }
        if (this.innerAd.vvPlayer != null) {
            NovelAdPlayerManager.notifyStateChange(true, false);
        }
    }
}
