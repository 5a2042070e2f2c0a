/*
 * Drives the overlay on a playing ad video: a mute toggle, the remaining time, a play icon, a
 * bottom bar, and a card that later replaces the bar. Callers set the player, the ad info and both
 * listeners with chained setters, then call bindData to fill the bar. setHandlerEvent then starts
 * two timers: at 3 s the bar's button animates, and at 7.5 s the card is bound and the bar fades
 * out. cancelHandlers drops both pending timers. A tap on the voice view toggles sound; any other
 * tap on the layer opens a landing url picked from the ad detail and reports it.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvRemainTimeView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvVoiceView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.novel.NovelLog;
import app.novel.core.ad.feed.video.vv.AdClickHelper;
import app.novel.ad.detail.BaseAdDetail;
import app.novel.ad.detail.NovelDetailAd;
import app.novel.ad.detail.SimpleAdDetail;
import app.novel.ad.video.btn.listener.CardMaskLayerListener;
import app.novel.ad.video.btn.listener.DetailMaskLayerListener;
import app.novel.ad.video.btn.listener.DownloadMaskLayerListener;
import novel.download.task.DownloadTask;
import impl.common.novel.feature.jump.config.model.AdJumpConfig;
import app.player.layer.wrap.MediaInfoWrapper;
import impl.common.novel.stat.model.AdStatInfo;
import app.browser.sailor.adapter.ResourceUtils;

public class NovelAdVvMaskLayerViewLarge extends BaseNovelCustomView {
    /** The card's showing (run 7.5 s after the bar), which the card's buttons' listeners are built with. */
    public interface ButtonHandler extends Runnable {
    }

    public NovelAdVvVoiceView voiceView;
    public NovelAdVvRemainTimeView remainTimeView;
    public ImageView playIconView;
    public NovelAdVvBottomViewLarge bottomView;
    public NovelAdVvCardViewLarge cardView;

    /**
     * Read by bindData and by the delayed card task; if it is still null when they run, both skip
     * binding.
     */
    public MediaInfoWrapper adInfo;
    public NovelBaseVideoPlayer videoPlayer;
    /**
     * Supplies the urls and action reports for layer taps; statListener is only passed on to the
     * bottom bar and the card.
     */
    public SimpleAdDetail actionListener;
    public NovelDetailAd statListener;

    /**
     * Each handler is created anew by setHandlerEvent; the runnables are kept so that a later call
     * or cancelHandlers can remove pending posts.
     */
    public Handler hideHandler;
    public Runnable hideRunnable;

    public Handler cardHandler;
    public Runnable cardRunnable;

    public NovelAdVvMaskLayerViewLarge(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_mask_layer_large;
    }

    @Override
    public boolean needsThemeUpdate() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        playIconView = findViewById(R.id.iv_play_icon);
        voiceView = findViewById(R.id.voice_view);
        remainTimeView = findViewById(R.id.video_remain_time_view);
        bottomView = findViewById(R.id.mask_bottom_view);
        cardView = findViewById(R.id.mask_bottom_card);
        RelativeLayout cardLayout = findViewById(R.id.mask_bottom_card_layout);
        if (cardLayout != null) {
            // The 750 ms transition matches the 750 ms fade of the bottom bar when the card
            // appears.
            LayoutTransition mTransition = new LayoutTransition();
            mTransition.setDuration(750);
            cardLayout.setLayoutTransition(mTransition);
        }
    }

    @Override
    public void initListeners() {
        // Only the layer and the voice view are registered, so any tap reaching onClick that is
        // not the voice view comes from the layer.
        setOnClickListener(this);
        if (voiceView != null) {
            voiceView.setOnClickListener(this);
        }
    }

    @Override
    public void updateTheme() {
        boolean night = isNightMode();
        if (playIconView != null) {
            playIconView.setImageResource(night ? R.drawable.novel_ic_video_play_icon_night :
                    R.drawable.novel_ic_video_play_icon_day);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == voiceView) {
            // The mute state is toggled before the report, so the report reads the new state and
            // sends "closevoice" once muted.
            ResourceUtils.toggleMute(videoPlayer);
            resetVoice();
            if (actionListener != null) {
                actionListener.reportAction(
                        ResourceUtils.isMuted(videoPlayer) ? "closevoice" : "openvoice");
            }
        } else {
            if (actionListener != null) {
                // With no player both values are 0, and 0 * 2 > 0 is false, so the adUrl path is
                // taken.
                int currentPosition = videoPlayer != null ? videoPlayer.getCurrentPosition() : 0;
                int duration = videoPlayer != null ? videoPlayer.getDuration() : 0;
                BaseAdDetail tmpDetailAd = actionListener;
                // The stat is marked clicked and the click helper is set before a url is chosen,
                // so both stay set even when a branch below returns without opening anything.
                AdStatInfo adInfo = tmpDetailAd.statInfo;
                if (adInfo != null) {
                    adInfo.clicked = true;
                }
                AdClickHelper.setActive(false);
                AdClickHelper.setClickArea(ClickArea.BUTTON);
                String currentUrl = "";
                AdJumpConfig ad = tmpDetailAd.jumpConfig;
                // With the jump config enabled and no detailUrl, the position decides. For
                // example, 16000 of 30000 gives 32000 > 30000 and picks lateDetailUrl, while 14000
                // gives 28000 and picks adUrl.
                if (ad != null && ad.isEnabled()) {
                    if (TextUtils.isEmpty(tmpDetailAd.detailUrl)) {
                        // past half of the video the later detail url is used
                        if ((currentPosition * 2) > duration) {
                            // An empty lateDetailUrl opens nothing, but "addetailurl" and the
                            // click are still reported.
                            if (!TextUtils.isEmpty(tmpDetailAd.lateDetailUrl)) {
                                currentUrl = tmpDetailAd.lateDetailUrl;
                                ResourceUtils.invokeScheme(currentUrl);
                            }
                            tmpDetailAd.reportAction("addetailurl");
                        } else {
                            if (!TextUtils.isEmpty(tmpDetailAd.adUrl)) {
                                currentUrl = tmpDetailAd.adUrl;
                                ResourceUtils.invokeScheme(currentUrl);

                            } else {
                                // With no adUrl the method returns before any action or click is
                                // reported.
                                return;
                            }
                            tmpDetailAd.reportAction("adurl");
                        }
                    } else {
                        currentUrl = tmpDetailAd.detailUrl;
                        ResourceUtils.invokeScheme(currentUrl);
                        tmpDetailAd.reportAction("addetailurl");

                    }
                } else {
                    // When the jump config is absent or disabled, detailUrl wins, then adUrl,
                    // whatever the playback position.
                    if (TextUtils.isEmpty(tmpDetailAd.detailUrl)) {
                        if (!TextUtils.isEmpty(tmpDetailAd.adUrl)) {
                            currentUrl = tmpDetailAd.adUrl;
                            ResourceUtils.invokeScheme(currentUrl);
                        } else {
                            return;
                        }
                        tmpDetailAd.reportAction("adurl");
                    } else {
                        currentUrl = tmpDetailAd.detailUrl;
                        ResourceUtils.invokeScheme(currentUrl);

                        tmpDetailAd.reportAction("addetailurl");
                    }
                }
                // Reached only when no branch returned early.
                tmpDetailAd.reportClick(NovelVideoSource.NOVELDETAIL, ClickArea.VIDEO);
            }
        }
    }

    public NovelAdVvMaskLayerViewLarge setListeners(SimpleAdDetail adDetail,
                                                    NovelDetailAd detailAd) {
        actionListener = adDetail;
        statListener = detailAd;
        return this;
    }

    public NovelAdVvMaskLayerViewLarge setAdInfo(MediaInfoWrapper adInfo) {
        // Storing the info does not rebind the views; call bindData afterwards.
        this.adInfo = adInfo;
        return this;
    }

    public NovelAdVvMaskLayerViewLarge setVideoPlayer(NovelBaseVideoPlayer player) {
        this.videoPlayer = player;
        if (voiceView != null) {
            // The voice view is given the same player that onClick toggles.
            voiceView.setVideoPlayer(player);
        }
        return this;
    }

    /**
     * Call this after setAdInfo and setListeners, since it reads adInfo and both listeners and
     * does nothing without adInfo; the icon url is passed as null when adInfo has no model.
     */
    public NovelAdVvMaskLayerViewLarge bindData(DownloadTask task) {

        if (adInfo != null && bottomView != null) {
            bottomView.bindData(false, adInfo.getId(),
                    adInfo.getName(),
                    adInfo.model != null ? adInfo.model.iconUrl : null,
                    task,
                    actionListener,
                    statListener,
                    new NovelAdInnerDetailBtnView.Callback() {

                    },
                    new NovelAdVvBottomDownloadBtnView.Callback() {
                    });
        }
        return this;
    }

    public void updateRemainTime(boolean showTime, String time) {
        if (remainTimeView != null) {
            remainTimeView.setRemainTime(showTime, time);
        }
        // The voice view is shown only while a non-empty time is shown.
        if (showTime && !TextUtils.isEmpty(time)) {
            voiceView.setVisibility(VISIBLE);
        } else {
            voiceView.setVisibility(GONE);
        }
    }

    public void setControlsVisible(boolean visible) {
        if (voiceView != null) {
            voiceView.setVisibility(visible ? VISIBLE : GONE);
        }
        if (remainTimeView != null) {
            remainTimeView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setPlayIconVisible(boolean visible) {
        if (playIconView != null) {
            playIconView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Only hides the card; a pending card task is not cancelled here, which is what cancelHandlers
     * is for.
     */
    public void hideCard() {
        if (cardView != null) {
            cardView.setVisibility(View.GONE);
        }
    }

    public void setHandlerEvent(DownloadTask task) {
        // Each call restarts both timers from now, and removing earlier posts first keeps repeated
        // calls from stacking. new Handler() binds to the calling thread's looper; any exception
        // is logged, and the steps after it do not run.
        try {
            if (hideHandler != null && hideRunnable != null) {
                hideHandler.removeCallbacks(hideRunnable);
            }
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    if (bottomView != null) {
                        bottomView.animateButton();
                    }
                }
            };
            hideHandler = new Handler();
            hideHandler.postDelayed(hideRunnable, 3000);

            if (cardHandler != null && cardRunnable != null) {
                cardHandler.removeCallbacks(cardRunnable);
            }
            // Inside run, this is the ButtonHandler itself, and it is handed to all three card
            // listeners.
            cardRunnable = new ButtonHandler() {
                @Override
                public void run() {
                    if (adInfo != null && cardView != null) {
                        cardView.bindData(adInfo.getId(), adInfo.getName(),
                                adInfo.model != null ? adInfo.model.iconUrl : null,
                                task, statListener,
                                new DetailMaskLayerListener(this),
                                new DownloadMaskLayerListener(this),
                                new CardMaskLayerListener(this));
                        // The bar fades from alpha 1 to 0 over 750 ms, and only after the card has
                        // been bound.
                        ResourceUtils.fadeView(bottomView, 1, 0, 750);
                    }
                }
            };
            cardHandler = new Handler();
            cardHandler.postDelayed(cardRunnable, 7500);
        } catch (Exception e) {
            NovelLog.log(e.toString());
        }
    }

    public void refreshBottom() {
        if (bottomView != null) {
            bottomView.refresh();
        }
    }

    public void resetVoice() {
        if (voiceView != null) {
            voiceView.refreshState();
        }
    }

    public void cancelHandlers() {
        // Removes pending posts and drops both handlers; the next setHandlerEvent builds fresh
        // ones.
        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
        if (cardHandler != null && cardRunnable != null) {
            cardHandler.removeCallbacks(cardRunnable);
        }
        hideHandler = null;
        cardHandler = null;
    }
}
