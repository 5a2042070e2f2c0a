/*
 * Plays a reward video ad in an AdVideoPlayer, fills a bottom panel with the ad's details and a
 * download or link button, and decides what happens when the user leaves. setNovelAdDataInfo is
 * the entry point. It stores adInfo, and then setupVideo attaches the player, installs a progress
 * listener and starts playback. After that, bindViews fills the panel, and the rest copies adInfo,
 * the reward duration and the mute settings into the player's jili and info layers. The fields
 * adInfo, player, bottomDialogView and closeTipsDialog are shared across methods, and player
 * becomes null after releasePlayer or destroyPlayer. finishAd either writes reward state and
 * finishes the host Activity or shows a close-tips dialog, while taps and upward swipes go through
 * handleClick or the download button.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ad.task.TaskListener;
import app.core.lib.common.media.player.PlayerManager;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;
import core.common.novel.business.tts.reward.model.TtsMultiRewardInfo;
import core.client.reader.ui.tts.model.TtsRewardInfo;
import core.common.novel.platform.config.AdDisplayConfig;
import app.novel.ad.AdInfo;
import core.common.novel.reader.ad.model.PlaybackData;
import app.novel.core.ad.track.session.base.AdTracker;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BdLoadingDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.searchbox.noveladapter.ad.als.NovelAlsWrapper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.util.text.StringUtils;
import app.config2.AdStatistics;
import novel.core.lib.common.book.Logger;
import app.novel.core.util.BeanManager;
import novel.util.NovelUtils;
import app.novel.NovelLog;
import impl.common.novel.framework.app.player.AdVideoPlayer;
import impl.common.novel.host.image.AdFrescoHelper;
import novel.sdk.core.host.runtime.AdSdkManager;
import impl.common.novel.host.video.AdPlayerListener;
import app.player.layer.wrap.PlayInfoWrapper;
import app.novel.ad.jili.click.EndFrameAdView;
import app.novel.ad.jili.click.AdJiliVideoLayer;
import app.novel.ad.jili.click.BitmapLoadCallback;
import app.novel.ad.jili.click.DownloadClickListener;
import novel.download.task.DetailInfoBinder;
import pay.widget.purchase.AdEventBus;
import impl.common.novel.module.tts.reward.helper.TtsMultiRewardHelper;
import impl.common.novel.module.tts.reward.helper.TtsRewardHelper;
import novel.prefs.NovelPrefs;
import app.browser.sailor.adapter.ResourceUtils;
import app.runtime.AppRuntime;
import lib.box.runtime.app.ActivityStack;

import java.text.DecimalFormat;
import java.util.List;

public class NovelAdJiliVideoView extends RelativeLayout {
    /**
     * Preferences key holding the time in milliseconds when the link guide animation was last
     * started; shouldShowGuide compares it with now to allow the animation at most once per 24
     * hours.
     */
    private static final String GUIDE_SHOW_TIME_KEY = "novel_link_guide_show_time";

    /**
     * Cast to Activity in initView, finishAd and the close dialog, so this view must be created
     * with an Activity context.
     */
    public Context context;
    public FrameLayout videoContainer;
    /**
     * Becomes null after releasePlayer or destroyPlayer, which is why most methods check it before
     * use.
     */
    public AdVideoPlayer player;
    public NovelContainerImageView backgroundView;
    /**
     * Looked up in bindViews, so it stays null until adInfo has been bound.
     */
    public ConstraintLayout bottomDialogView;
    /**
     * Found in bindViews; performDownloadClick and onResume do nothing with it while it is still
     * null.
     */
    public NovelAdJiliVideoDownloadBtnView downloadButton;
    public LottieAnimationView guideView;
    /**
     * Compared with the position reported by onProgress; with 1, the bottom panel is revealed on
     * the first progress report at position 1 or later.
     */
    public int showDialogThreshold = 1;
    /**
     * Position from which onProgress recomputes the bottom panel's margins and may start the guide
     * animation.
     */
    public int marginThreshold = 1;
    /**
     * Gate for finishAd: when false and isBtnDeal is false, finishAd does nothing at all.
     */
    public boolean remainTimeViewState;
    /**
     * A new dialog is created on every onStart and dismissed by onPrepared or onError.
     */
    public BdLoadingDialog loadingDialog;
    public AdInfo adInfo;
    /**
     * Set once a cover exists, either from adInfo.imageUrl in setupVideo or when onProgress
     * requests a snapshot, so at most one snapshot is requested.
     */
    public boolean hasCover;
    /**
     * Screen coordinates of the last ACTION_DOWN, compared with the ACTION_UP point in
     * dispatchTouchEvent to detect an upward swipe.
     */
    public int downRawX;
    public int downRawY;
    /**
     * Set only through setCallback, forwarded to the player, and carried in each CallbackEvent.
     */
    public String callback;
    public String ubcValue;
    /**
     * Defaults to a resource string in initView and can be replaced through
     * setNovelAdExitDialogTitle; the close dialog shows it for adType 2000 and 3000.
     */
    public String exitDialogTitle;
    // 广告提示dialog
    public Dialog closeTipsDialog;
    /**
     * Hidden in initView and shown only by showErrorView.
     */
    public NovelNetworkErrorView errorView;
    // 展示统计是否已经上报
    public boolean tipsShown;
    // 为true时退出不再弹出关闭提示
    public boolean mEnableAdTips = false;

    /**
     * Each constructor runs initView and then bindViews, but bindViews returns at once because
     * adInfo is still null; the panel is really bound later from setNovelAdDataInfo.
     */
    public NovelAdJiliVideoView(Context context) {
        super(context);
        initView(context);
        bindViews();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindViews();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        bindViews();
    }

    /**
     * Shared by the panel's tap handlers: it simulates a tap on the download button so that the
     * listener bindViews installed runs, which is handleClick for check ads or the download
     * listener for download ads. Before bindViews has found the button, it does nothing.
     */
    public static void performDownloadClick(NovelAdJiliVideoView view) {
        RelativeLayout button = view.downloadButton;
        if (button != null) {
            button.performClick();
        }
    }

    /**
     * The layout must be inflated before the findViewById calls. The player is built with the
     * context cast to Activity, so a non-Activity context throws here.
     */
    public final void initView(Context context) {
        this.context = context;
        RelativeLayout.inflate(context, R.layout.novel_ad_jili_video_layout, this);
        player = new AdVideoPlayer((Activity) this.context);
        backgroundView = (NovelContainerImageView) findViewById(R.id.video_bg);
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        errorView = (NovelNetworkErrorView) findViewById(R.id.no_data_error_view);
        errorView.setVisibility(GONE);
        guideView = (LottieAnimationView) findViewById(R.id.novel_ad_jili_video_guide_view);

        // The seek bar is made non-clickable and disabled so the user cannot seek, and it is
        // handed to the jili layer, which shows playback progress on it.
        ProgressBar mSeekBar = (ProgressBar) findViewById(R.id.video_seekbar);
        mSeekBar.setClickable(false);
        mSeekBar.setEnabled(false);
        mSeekBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.novel_bg_jili_video_progressbar));
        AdJiliVideoLayer jiliLayer = player.jiliLayer;
        if (jiliLayer != null) {
            jiliLayer.progressBar = mSeekBar;
        }

        exitDialogTitle = this.context.getResources().getString(R.string.novel_no_ad_encourage_video_close_tips);
        tipsShown = false;

    }

    /**
     * 点击处理
     */
    public void handleClick(ClickArea clickArea) {
        // Only ads whose action is "check" open a link; download ads and a missing adInfo return
        // here without pausing or reporting anything.
        if (adInfo == null || !TextUtils.equals("check", adInfo.action)) {
            return;
        }

        // 打开直达链接时暂停视频播放
        if (player != null && player.isPlaying()) {
            player.pause(true); // 暂停播放
        }

        // 优先尝试唤起App，其次打开通用网页
        if (!TextUtils.isEmpty(adInfo.deepLink)) {
            // A deep link is preferred; the jump URL is used only when the deep link is empty, and
            // when both are empty nothing is opened but the click is still reported.
            ActivityStack.openDeepLink(context, adInfo.deepLink);
        } else if (!TextUtils.isEmpty(adInfo.jumpUrl)) {
            NovelUtils.openLink(context, adInfo.jumpUrl);
        }

        if (adInfo != null) {
            // The click is reported with the given area, then as a bus event with the ad type's
            // code, and reportClickUrls then calls each of the ad's click URLs.
            AdStatistics.reportClick(context, NovelVideoSource.NAVIDEO, clickArea, adInfo.adId);
            // 广告点击上报
            AdEventBus.sendEvent(ResourceUtils.getAdSource(true), "click",
                    "afd", AdStatistics.getAdTypeCode(adInfo.adType),
                    "addetailurl", null, "encourage", "");
        }

        reportClickUrls();

    }

    /**
     * 绑定下载按钮事件
     */
    public void bindDownloadButton(NovelAdJiliVideoDownloadBtnView downloadBtnView, boolean fromPop) {
        if (downloadBtnView == null) {
            return;
        }
        // The download listener receives this view and the fromPop flag, and the state listener
        // turns the download task's state changes into tracking events for adInfo.
        downloadBtnView.setListener(new DownloadClickListener(this, fromPop));
        NovelAdJiliVideoDownloadBtnView.StateChangeListener listener = getAlsStateChangeListener();
        downloadBtnView.setStateChangeListener(listener);
    }

    /**
     * Wires the end-frame button type in the same way as bindDownloadButton, with a fresh listener
     * pair for each call.
     */
    public void bindEndFrameDownloadButton(NovelAdJiliVideoEndFrameDownloadBtnView downloadBtnView, boolean fromPop) {
        if (downloadBtnView == null) {
            return;
        }
        downloadBtnView.setListener(new DownloadClickListener(this, fromPop));
        NovelAdJiliVideoDownloadBtnView.StateChangeListener listener = getAlsStateChangeListener();
        downloadBtnView.setStateChangeListener(listener);
    }

    /**
     * Posted on the bus by finishAd for adType 2000 ads; it has no fields, so the type itself is
     * the message.
     */
    public static class ExitEvent {

    }

    public static class NovelAdTailPanel {
    }

    /**
     * Example trace: with remainTimeViewState true, isBtnDeal false and mEnableAdTips false, the
     * player is paused and the close dialog is shown. With isBtnDeal true, the player is released,
     * reward state is written for the ad's type, and the Activity finishes. With no player left,
     * the Activity finishes directly and no reward state is written.
     */
    public void finishAd(boolean isBtnDeal) {
        if (remainTimeViewState || isBtnDeal) {
            if (null == player) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }

            } else {
                // 先检测是否需要展示关闭提示
                if (mEnableAdTips || isBtnDeal) {
                    // After this call player is null, so later calls such as onResume and
                    // pausePlayer skip playback.
                    releasePlayer();
                    if (closeTipsDialog != null) {
                        closeTipsDialog.dismiss();
                        closeTipsDialog = null;
                    }

                    if (adInfo != null) {
                        if (adInfo.adType == 2000) {
                            AdEventBus.post(new ExitEvent());
                        }
                        if (adInfo.adType == 4000) {
                            // The expiry is now plus rewardDuration seconds; for example,
                            // rewardDuration 300 gives now + 300000 ms. The 1000L keeps the
                            // product in long arithmetic, so large durations do not overflow an
                            // int.
                            TtsRewardInfo info = TtsRewardHelper.getRewardInfo(NovelUtils.getContext());
                            if (info != null) {
                                long curTime = System.currentTimeMillis();
                                long expireTime = curTime
                                        + info.rewardDuration * 1000L;
                                StringUtils.putLong(NovelPrefs.forName("NOVEL_SP_READER").preferences,
                                        "key_legal_tts_reward_play_expire_time", expireTime);
                            }
                        }
                        if (adInfo.adType == 6000) {
                            // Same expiry key and arithmetic as adType 4000, but the reward info
                            // is read with the PlayerManager's context instead.
                            TtsRewardInfo info = TtsRewardHelper.getRewardInfo(PlayerManager.getInstance().getContext());
                            if (info != null) {
                                long curTime = System.currentTimeMillis();
                                long expireTime = curTime
                                        + info.rewardDuration * 1000L;
                                StringUtils.putLong(NovelPrefs.forName("NOVEL_SP_READER").preferences,
                                        "key_legal_tts_reward_play_expire_time", expireTime);
                            }
                        }
                        if (adInfo.adType == 5000) {
                            // Stores the helper's remaining time under the multi-reward key;
                            // adType 7000 below does the same with the PlayerManager's context.
                            TtsMultiRewardInfo info =
                                    TtsMultiRewardHelper.getMultiRewardInfo(NovelUtils.getContext());
                            if (info != null) {
                                StringUtils.putLong(NovelPrefs.forName("NOVEL_SP_READER").preferences,
                                        "key_tts_multi_reward_total_left_time", info.leftTime);
                            }
                        }
                        if (adInfo.adType == 7000) {
                            TtsMultiRewardInfo info =
                                    TtsMultiRewardHelper.getMultiRewardInfo(PlayerManager.getInstance().getContext());
                            if (info != null) {
                                StringUtils.putLong(NovelPrefs.forName("NOVEL_SP_READER").preferences,
                                        "key_tts_multi_reward_total_left_time", info.leftTime);
                            }
                        }
                        if (adInfo.adType == 3000) {
                            // End-frame ads report success to their caller by posting a
                            // CallbackEvent with the stored callback string and true.
                            AdEventBus.post(new CallbackEvent(callback, true));
                        }
                    }
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } else {
                    // Neither the reward state nor the Activity is touched here; the dialog's
                    // close button finishes the Activity later.
                    showCloseDialog();
                }
            }
        }
    }

    public final void setupVideo(final AdInfo info) {
        // Reads the adInfo field, so setNovelAdDataInfo must assign it before calling; the show
        // report below uses the info parameter's adId.
        if (adInfo == null || player == null) {
            return;
        }

        if (videoContainer != null) {
            // The container gets the transparent mask color before the player view is attached
            // into it.
            videoContainer.setBackgroundColor(
                    ResourceUtils.getColor(R.color.novel_color_transparent_mask));
            player.attachToContainer(videoContainer);
        }

        // The show event is reported before any playback callback arrives.
        AdStatistics.reportEvent(context, AdTracker.TrackEvent.SHOW, NovelVideoSource.NAVIDEO, info.adId);

        player.setListener(new AdPlayerListener() {
            @Override
            public void onProgress(int currentPosition, int duration, int bufferDuration) {
                // 没有封面时截取视频画面作为背景
                if (currentPosition == 0 && !hasCover) {
                    // hasCover is set first so that later progress reports at position 0 do not
                    // request a second snapshot. The snapshot goes through BitmapLoadCallback to a
                    // BlurTarget for this view.
                    setHasCover(NovelAdJiliVideoView.this, true);
                    NovelBaseVideoPlayer videoPlayer = player;
                    BitmapLoadCallback bitmapCallback = new BitmapLoadCallback(new BlurTarget(NovelAdJiliVideoView.this));
                    if (videoPlayer.getSnapshotHelper() != null) {
                        videoPlayer.getSnapshotHelper().takeSnapshot(bitmapCallback, 0.5f);
                    }
                }
                // This runs on every progress report at or past marginThreshold. The bottom margin
                // is 59dp when the guide is started now or is already visible, and 26dp when the
                // guide is gone. Once the guide time has been written, shouldShowGuide stays false
                // for 24 hours, so the animation is not restarted on each report.
                if (currentPosition >= marginThreshold) {
                    int linkViewBottom = context.getResources().getDimensionPixelSize(R.dimen.novel_dimens_59dp);
                    if (adInfo != null
                            && TextUtils.equals("check", adInfo.action)
                            && shouldShowGuide()) {
                        AdStatistics.playLottie(guideView, "lottie/ad/playing_light.json", "",
                                1.0f, ValueAnimator.INFINITE, R.drawable.novel_ad_jili_video_lottie_static_light, null);
                        guideView.setVisibility(VISIBLE);
                        SharedPreferences mSharedPrefs =
                                PreferenceManager.getDefaultSharedPreferences(AdSdkManager.getAppContext());
                        SharedPreferences.Editor editor = mSharedPrefs.edit();
                        // Writing the time now makes shouldShowGuide return false for the next 24
                        // hours.
                        editor.putLong(GUIDE_SHOW_TIME_KEY, System.currentTimeMillis());
                        editor.apply();
                    } else if (guideView.getVisibility() == GONE) {
                        linkViewBottom = context.getResources()
                                .getDimensionPixelSize(R.dimen.novel_dimens_26dp);
                    }
                    // Inside a RelativeLayout subclass, LayoutParams names
                    // RelativeLayout.LayoutParams; the panel gets 12dp on both sides and the
                    // computed bottom margin.
                    ViewGroup.LayoutParams layoutParams = bottomDialogView.getLayoutParams();
                    if (layoutParams instanceof LayoutParams) {
                        int margin = context.getResources().getDimensionPixelSize(R.dimen.novel_dimens_12dp);
                        ((LayoutParams) layoutParams).setMargins(margin, 0, margin, linkViewBottom);
                    }
                }

                if (currentPosition >= showDialogThreshold) {
                    // The visibility check makes the entrance animation and the guide-shown report
                    // run only while the panel is hidden, not on every progress report.
                    if (bottomDialogView != null
                            && bottomDialogView.getVisibility() != VISIBLE) {
                        bottomDialogView.setVisibility(VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(
                                context,
                                R.anim.novel_ad_jili_video_download_anim);
                        if (animation != null) {
                            bottomDialogView.startAnimation(animation);
                        }

                        if (adInfo != null) {
                            AdStatistics.reportGuideShown(adInfo.adType, getOrientation(adInfo), adInfo.detailUrl);
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                // A loading dialog covers the view from start until onPrepared or onError
                // dismisses it.
                loadingDialog = new BdLoadingDialog(context);
                loadingDialog.show();
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPrepared() {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete(int total) {
                // When playback completes, the panel and mute button are hidden and the final
                // position and duration are reported. Then the guide animation is hidden for
                // download ads and started for all other actions.
                if (bottomDialogView != null) {
                    bottomDialogView.setVisibility(GONE);
                }

                if (player != null) {
                    AdJiliVideoLayer jiliVideoLayer = player.jiliLayer;
                    if (jiliVideoLayer != null) {
                        ImageView muteButton = jiliVideoLayer.muteButton;
                        if (muteButton != null) {
                            muteButton.setVisibility(GONE);
                        }
                    }
                }

                if (adInfo != null) {
                    NovelBaseVideoPlayer aivp = player;
                    if (aivp != null) {
                        AdStatistics.reportPlayProgress(NovelVideoSource.NAVIDEO, String.valueOf(aivp.getPosition()),
                                String.valueOf(player.getDuration()), adInfo.adId);
                    }
                }

                if (guideView != null) {
                    if (adInfo != null) {
                        if ("download".equals(adInfo.action)) {
                            guideView.setVisibility(GONE);
                        } else {
                            AdStatistics.playLottie(guideView, "lottie/ad/playing_light.json", "",
                                    1.0f, ValueAnimator.INFINITE, R.drawable.novel_ad_jili_video_lottie_static_light, null);
                            guideView.setVisibility(VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(int what, int extra, String lastPlayUrl) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onBuffering(int selector, int percent) {
            }

            @Override
            public void onSeek(int from, int dest) {

            }

            @Override
            public void onMuteChanged(boolean muted) {

            }
        });

        String url = adInfo.imageUrl;
        // hasCover is set even if loading the image throws, so no snapshot replaces the cover in
        // that case.
        if (!TextUtils.isEmpty(url)) {
            try {
                AdFrescoHelper.getInstance().showImageIn(backgroundView, Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
            hasCover = true;
        }

        PlaybackData.PlaybackInfo playbackData = adInfo.playbackData;
        if (playbackData != null && player != null) {
            // Orientation 2 switches the player to scale type 1; other orientations keep the
            // player's default.
            if (playbackData.orientation == 2) {
                player.setVideoScaleType(1);
            }
            PlayInfoWrapper playInfo = AdStatistics.toPlayInfo(adInfo.playbackData);
            // When the playback data cannot be converted, the method returns before starting, so
            // neither the play info nor the show URLs are reported.
            if (playInfo == null) {
                return;
            }
            player.setPlayInfo(playInfo);
            // The play info and the show URLs are reported only after start has been called.
            player.start();

            if (adInfo != null && adInfo.playbackData != null) {
                AdStatistics.reportPlayInfo(NovelVideoSource.NAVIDEO, adInfo.playbackData.duration, adInfo.adId);
            }
            reportShowUrls();
        }

    }

    /**
     * Static setter used from the progress listener; it returns the value it stored.
     */
    public static boolean setHasCover(NovelAdJiliVideoView self, boolean value) {
        self.hasCover = value;
        return value;
    }

    /**
     * The order matters: the field is set before setupVideo, which returns when it is null.
     * bindViews then fills the panel, and only after that is the same AdInfo handed to both player
     * layers.
     */
    public void setNovelAdDataInfo(final AdInfo adInfo) {
        this.adInfo = adInfo;
        setupVideo(adInfo);
        bindViews();

        AdVideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            AdInfo info = this.adInfo;
            EndFrameAdView infoLayer = videoPlayer.infoLayer;
            if (infoLayer != null) {
                infoLayer.adInfo = info;
            }
            AdJiliVideoLayer jiliLayer = videoPlayer.jiliLayer;
            if (jiliLayer != null) {
                jiliLayer.adData = info;
                if (info != null) {
                    PlaybackData.PlaybackInfo playbackInfo = info.playbackData;
                    if (playbackInfo != null) {
                        boolean muteEnabled = false;
                        try {
                            // Example: maxDuration 0 and duration "45" give min(30, 45) = 30;
                            // maxDuration 20 and duration "15" give 15; a duration of 0 gives 0. A
                            // non-numeric duration or a null displayConfig throws, and adDuration
                            // then keeps its previous value.
                            int maxDuration = info.displayConfig.maxDuration;
                            int videoDuration = Integer.parseInt(playbackInfo.duration);
                            // 奖励时长取视频时长与配置上限（默认30）中较小者
                            jiliLayer.adDuration = videoDuration == 0
                                    ? 0 : Math.min(maxDuration == 0 ? 30 : maxDuration, videoDuration);
                        } catch (Exception e) {
                            NovelLog.error(e.toString());
                        }
                        // Unlike the block above, this step is outside the try, so a null
                        // displayConfig is skipped here.
                        AdDisplayConfig displayConfig = jiliLayer.adData.displayConfig;
                        if (displayConfig != null) {
                            // closeThreshold is copied from rewardSetting, and only muteMode 1
                            // turns the mute control on; without a displayConfig, muteEnabled
                            // stays false.
                            jiliLayer.closeThreshold = displayConfig.rewardSetting;
                            if (displayConfig.muteMode == 1) {
                                muteEnabled = true;
                            }
                        }
                        jiliLayer.muteEnabled = muteEnabled;
                        if (muteEnabled) {
                            boolean muted = Logger.muted;
                            // When the mute control is on, the shared flag says muted, and the
                            // device volume is not 0, the layer's icon, the player and the shared
                            // flag are all switched to unmuted together so that they agree.
                            if (muted && Logger.getVolume(jiliLayer.getContext()) != 0) {
                                boolean newMuted = !muted;
                                jiliLayer.updateMuteIcon(newMuted);
                                jiliLayer.getPlayer().setMuted(newMuted);
                                Logger.muted = newMuted;
                            }
                        }
                        // Uses the same 1 to horizontal and 2 to vertical mapping as
                        // getOrientation; any other value leaves the layer's orientation
                        // unchanged.
                        int orientation = jiliLayer.adData.playbackData.orientation;
                        if (orientation == 1) {
                            jiliLayer.orientation = "horizontal";
                        } else if (orientation == 2) {
                            jiliLayer.orientation = "vertical";
                        }
                    }
                }
            }
            // Both layers get a back-reference to this view, which is used later by the layers'
            // own code.
            AdVideoPlayer currentPlayer = player;
            EndFrameAdView currentInfoLayer = currentPlayer.infoLayer;
            if (currentInfoLayer != null) {
                currentInfoLayer.videoView = this;
            }
            AdJiliVideoLayer currentJiliLayer = currentPlayer.jiliLayer;
            if (currentJiliLayer != null) {
                currentJiliLayer.videoView = this;
            }
            if (currentInfoLayer != null) {
                currentInfoLayer.videoView = this;
            }
            if (currentJiliLayer != null) {
                currentJiliLayer.videoView = this;
            }
        }
    }

    public void onResume() {
        // A paused video is resumed only while the close dialog is not on screen, so returning to
        // the Activity does not restart a video the user is deciding about.
        if (player != null && player.isPaused()) {
            // 关闭提示弹窗展示时不继续播放视频
            if (closeTipsDialog == null || !closeTipsDialog.isShowing()) {
                player.resume();
            }
        }

        if (null == adInfo) {
            return;
        }
        if (!tipsShown) {
            // The flag is set before the events are sent, so the show events go out at most once
            // for the life of this view.
            tipsShown = true;
            // The show code depends on the ad type; ad types other than 3000, 1000 and 2000 send
            // no show event here.
            if (adInfo.adType == 3000) {
                //广告展示给客户
                AdEventBus.sendEvent(ResourceUtils.getAdSource(true)
                        , "show"
                        , "afd"
                        , "1313"
                        , "addetailurl", null, "encourage", "");
            } else if (adInfo.adType == 1000) {
                // 展示给客户
                AdEventBus.sendEvent(ResourceUtils.getAdSource(true)
                        , "show"
                        , "afd"
                        , "913"
                        , null, null, "encourage", "");
            } else if (adInfo.adType == 2000) {
                //广告展示给客户
                AdEventBus.sendEvent(ResourceUtils.getAdSource(true)
                        , "show"
                        , "afd"
                        , "1086"
                        , null, null, "encourage", "");
            }

            // An extra show event with the type code is sent when the bottom panel is already
            // visible at the first resume.
            if (bottomDialogView != null
                    && bottomDialogView.getVisibility() == VISIBLE) {

                AdEventBus.sendEvent(ResourceUtils.getAdSource(true)
                        , "show"
                        , "afd"
                        , AdStatistics.getAdTypeCode(adInfo.adType), null, null, "encourage", "");

            }
        }

        // 重新绑定下载按钮
        if ("download".equals(adInfo.action) && downloadButton != null) {
            // The download binding is repeated with the current URL and package each time the view
            // resumes.
            if (!TextUtils.isEmpty(adInfo.jumpUrl)) {
                downloadButton.bindDownload(adInfo.jumpUrl, adInfo.packageName);
            }
        }
    }

    /**
     * Maps the download task's state to a tracking event by enum ordinal, so the mapping depends
     * on the declaration order of TaskState. Ordinal 0 and ordinals above 9 produce no event.
     * Ordinal 9 reports an open-button click directly through AdTracker instead of through
     * reportDownloadEvent.
     */
    private NovelAdJiliVideoDownloadBtnView.StateChangeListener getAlsStateChangeListener() {
        NovelAdJiliVideoDownloadBtnView.StateChangeListener listener =
                new NovelAdJiliVideoDownloadBtnView.StateChangeListener() {
            @Override
            public void onStateChanged(TaskListener.TaskState state, int bar) {
                if (adInfo != null) {
                    AdTracker.TrackEvent event = null;
                    switch (state.ordinal()) {
                        case 1:
                            event = AdTracker.TrackEvent.DOWNLOAD_START;
                            break;
                        case 2:
                            event = AdTracker.TrackEvent.DOWNLOAD_PAUSE;
                            break;
                        case 3:
                            event = AdTracker.TrackEvent.DOWNLOAD_CONTINUE;
                            break;
                        case 4:
                            event = AdTracker.TrackEvent.DOWNLOAD_COMPLETE;
                            break;
                        case 5:
                            event = AdTracker.TrackEvent.DOWNLOAD_INSTALL;
                            break;
                        case 6:
                            event = AdTracker.TrackEvent.DOWNLOAD_RETRY;
                            break;
                        case 7:
                            event = AdTracker.TrackEvent.DOWNLOAD_FAILED;
                            break;
                        case 8:
                            event = AdTracker.TrackEvent.INSTALL_COMPLETE;
                            break;
                        case 9:
                            AdTracker.report(null, NovelVideoSource.NAVIDEO.type,
                                            NovelAlsWrapper.Area.OPEN_BUTTON, null, adInfo.adId,
                                            null, null, null, null);
                            break;
                        default:
                            break;
                    }
                    if (event != null) {
                        AdStatistics.reportDownloadEvent(event, adInfo.adId);
                    }
                }
            }
        };
        return listener;
    }

    /**
     * A stored value of 0 means the guide was never shown, so it returns true. Otherwise a full
     * day must have passed; for example, a stored 1,000,000 with a current time of 87,400,000
     * gives a difference of exactly 86,400,000, which returns true.
     */
    public final boolean shouldShowGuide() {
        SharedPreferences mSharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(AdSdkManager.getAppContext());
        long value = mSharedPrefs.getLong(GUIDE_SHOW_TIME_KEY, 0L);
        if (value == 0L) {
            return true;
        }
        // 已经过去24小时
        return System.currentTimeMillis() - value >= 24 * 60 * 60 * 1000L;
    }

    public final void bindViews() {
        // Without ad data nothing is bound. Views are looked up again on every call, so a repeat
        // call after setNovelAdDataInfo rebinds colors, texts and listeners.
        if (adInfo == null) {
            return;
        }
        // Text and background colors are chosen once per call from night mode; they are not
        // updated if the mode changes later.
        boolean fromNight = AppRuntime.isNightMode();
        bottomDialogView = (ConstraintLayout) findViewById(R.id.ad_bottom_dialog_view);
        NovelContainerImageView iconView = (NovelContainerImageView) findViewById(R.id.ad_icon);
        TextView titleView = (TextView) findViewById(R.id.ad_title);
        TextView contentView = (TextView) findViewById(R.id.ad_content);
        TextView ratingView = (TextView) findViewById(R.id.ad_rating);
        TextView commentView = (TextView) findViewById(R.id.jili_ad_comment_num); // 评论数量
        NovelRatingStarView ratingStarView = (NovelRatingStarView) findViewById(R.id.ad_rating_star);
        downloadButton = (NovelAdJiliVideoDownloadBtnView) findViewById(R.id.ad_go_download);

        titleView.setTextColor(
                ResourceUtils.getColor(
                        fromNight ? R.color.novel_color_ffffffff
                                : R.color.novel_color_000000_bookname));
        contentView.setTextColor(
                ResourceUtils.getColor(
                        fromNight ? R.color.novel_color_a6ffffff
                                : R.color.novel_color_666666));

        ratingView.setTextColor(
                ResourceUtils.getColor(
                        fromNight ? R.color.novel_color_a6ffffff
                                : R.color.novel_color_969696));

        ratingStarView.setStarColorDrawable(context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_color_d20));
        ratingStarView.setStarGrayDrawable(context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_gray_d20));

        commentView.setTextColor(
                ResourceUtils.getColor(
                        fromNight ? R.color.novel_color_a6ffffff
                                : R.color.novel_color_969696));

        bottomDialogView.setBackground(context.getResources()
                .getDrawable(fromNight
                        ? R.drawable.novel_ad_jili_download_view_night
                        : R.drawable.novel_ad_jili_download_view_day)
        );

        String iconUrl = adInfo.iconUrl;
        if (!TextUtils.isEmpty(iconUrl)) {
            iconView.setImageURI(iconUrl);
        }
        boolean showAwardView = false;
        // 评分(评论)是0-5分,不在这个范围里的评分不合法
        if (adInfo.rating > 0 && adInfo.rating <= 5 && TextUtils.equals("download", adInfo.action)) {
            // The rating is formatted with "0.0" and parsed back, so the text and the stars show
            // the same value. For example, 4.26 becomes "4.3"; DecimalFormat rounds half-even by
            // default, so 4.25 becomes "4.2".
            showAwardView = true;
            ratingView.setVisibility(VISIBLE);
            ratingStarView.setVisibility(VISIBLE);
            // 先转成String， 再转回来方便控制精度
            String strRating = new java.text.DecimalFormat("0.0").format(adInfo.rating);
            ratingView.setText(strRating);
            ratingStarView.setRate(Float.parseFloat(strRating));
        } else {
            ratingView.setVisibility(GONE);
            ratingStarView.setVisibility(GONE);
        }

        // The comment count is shown only alongside the rating. A count of 0, or an action other
        // than download, hides it and resets showAwardView, which lets the description show
        // instead.
        if (adInfo.commentCount > 0
                && TextUtils.equals("download", adInfo.action)) {
            if (showAwardView) {
                commentView.setVisibility(VISIBLE);
                // 格式化评论数
                commentView.setText(formatCommentCount(adInfo.commentCount));
            } else {
                commentView.setVisibility(GONE);
            }
        } else {
            commentView.setVisibility(GONE);
            showAwardView = false;
        }

        String title = adInfo.title;
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        String linkUrl = adInfo.jumpUrl;
        if (!TextUtils.isEmpty(adInfo.buttonText)) {
            this.downloadButton.setText(adInfo.buttonText);
        }

        // 跳转类广告总是展示描述，下载类仅在不展示评分时展示
        boolean showContent = true;
        // For check ads, the button goes straight to handleClick with the BUTTON area, and the
        // description stays eligible to show.
        if (TextUtils.equals("check", adInfo.action)) {
            // 跳转链接
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(ClickArea.BUTTON);
                }
            });
        } else {
            if (TextUtils.equals("download", adInfo.action)) {
                // The download is bound only when both the jump URL and the package name are
                // present; otherwise this branch sets no download listener on the button.
                guideView.setVisibility(GONE);
                if (!TextUtils.isEmpty(linkUrl)
                        && !TextUtils.isEmpty(adInfo.packageName)) {
                    downloadButton.bindDownload(linkUrl, adInfo.packageName);
                    bindDownloadButton(downloadButton, false);
                }
                if (!showAwardView) {
                    ratingView.setVisibility(GONE);
                    ratingStarView.setVisibility(GONE);
                    commentView.setVisibility(GONE);
                }
            }
            // For any action other than check, the description is shown only when the rating block
            // is not shown.
            showContent = !showAwardView;
        }

        String content = adInfo.description;
        if (showContent && !TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(VISIBLE);
            // Tapping the description reports a hot-area click and then simulates a tap on the
            // download button.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adInfo != null) {
                        AdStatistics.reportClick(context, NovelVideoSource.NAVIDEO, ClickArea.HOT_AREA, adInfo.adId);
                    }
                    performDownloadClick(NovelAdJiliVideoView.this);
                }
            });
        }
        DetailInfoBinder detailInfoBinder = new DetailInfoBinder(adInfo.appInfo, adInfo.adId);
        // Valid app detail info takes priority over the earlier choices: the description, rating
        // and comments are hidden and the app-info block is shown.
        if (detailInfoBinder.isValid()) {
            contentView.setVisibility(GONE);
            // 展示详情信息时隐藏评分等信息
            ratingView.setVisibility(GONE);
            ratingStarView.setVisibility(GONE);
            commentView.setVisibility(GONE);
            commentView.setVisibility(GONE);
            findViewById(R.id.rl_app_info).setVisibility(VISIBLE);
            bindDetailInfo(detailInfoBinder);
        } else {
            findViewById(R.id.rl_app_info).setVisibility(GONE);
        }

        // 点击icon
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfo != null) {
                    AdStatistics.reportClick(context, NovelVideoSource.NAVIDEO, ClickArea.ICON, adInfo.adId);
                }
                performDownloadClick(NovelAdJiliVideoView.this);
            }
        });
        // 点击title
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfo != null) {
                    AdStatistics.reportClick(context, NovelVideoSource.NAVIDEO, ClickArea.USERNAME, adInfo.adId);
                }
                performDownloadClick(NovelAdJiliVideoView.this);
            }
        });
        // 点击评分
        ratingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfo != null) {
                    AdStatistics.reportClick(context, NovelVideoSource.NAVIDEO, ClickArea.HOT_AREA, adInfo.adId);
                }
                performDownloadClick(NovelAdJiliVideoView.this);
            }
        });
        // 点击RatingBar
        ratingStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfo != null) {
                    AdStatistics.reportClick(context, NovelVideoSource.NAVIDEO, ClickArea.HOT_AREA, adInfo.adId);
                }
                performDownloadClick(NovelAdJiliVideoView.this);
            }
        });
        // 点击人数
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfo != null) {
                    AdStatistics.reportClick(context, NovelVideoSource.NAVIDEO, ClickArea.HOT_AREA, adInfo.adId);
                }
                performDownloadClick(NovelAdJiliVideoView.this);
            }
        });
        // 点击dialog
        bottomDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfo != null) {
                    AdStatistics.reportClick(context, NovelVideoSource.NAVIDEO, ClickArea.HOT_AREA, adInfo.adId);
                }
                performDownloadClick(NovelAdJiliVideoView.this);
            }
        });

    }

    /**
     * The title view is shared with bindViews, so the binder's name replaces adInfo.title. The
     * four detail text views are null-checked before they are colored but are passed to the binder
     * in either case.
     */
    public final void bindDetailInfo(DetailInfoBinder detailInfoBinder) {
        TextView tvTitle = (TextView) findViewById(R.id.ad_title);
        TextView tvVersion = (TextView) findViewById(R.id.ad_jili_download_tv_version);
        TextView tvPrivacy = (TextView) findViewById(R.id.ad_jili_download_tv_privacy);
        TextView tvPermission = (TextView) findViewById(R.id.ad_jili_download_tv_permission);
        TextView tvDeveloper = (TextView) findViewById(R.id.ad_jili_download_tv_developer_name);
        // 控件可能不存在
        if (tvVersion != null) {
            tvVersion.setTextColor(ResourceUtils.getColor(R.color.NC51));
        }
        if (tvPrivacy != null) {
            tvPrivacy.setTextColor(ResourceUtils.getColor(R.color.NC51));
        }
        if (tvPermission != null) {
            tvPermission.setTextColor(ResourceUtils.getColor(R.color.NC51));
        }
        if (tvDeveloper != null) {
            tvDeveloper.setTextColor(ResourceUtils.getColor(R.color.NC51));
        }
        detailInfoBinder.bindName(tvTitle);
        detailInfoBinder.bindVersion(tvVersion);
        detailInfoBinder.bindPrivacy(tvPrivacy);
        detailInfoBinder.bindPermission(tvPermission);
        detailInfoBinder.bindAuthor(tvDeveloper);
    }

    /**
     * Examples: 532 gives "532" plus the count suffix. 1234 gives "1.2" plus the _K string, and
     * 56789 gives "5.7" plus the _W string. 9999 gives 9.999 formatted as "10.0" plus _K. Counts
     * of 100000 or more, and also counts of 0 or below, get the fixed _10W string.
     */
    public String formatCommentCount(int num) {
        // 不超过3位数，直接拼接
        String result;
        if (num > 0 && num <= 999) {
            result = num + getResources().getString(R.string.novel_ad_jili_comment_num);
        } else {
            java.text.DecimalFormat df = new java.text.DecimalFormat("0.0");
            if (num >= 1000 && num <= 9999) {
                float numK = (float) num / (float) 1000;
                result = df.format(numK) + getResources().getString(R.string.novel_ad_jili_comment_num_K);
            } else if (num >= 10000 && num <= 99999) {
                float numW = (float) num / (float) 10000;
                result = df.format(numW) + getResources().getString(R.string.novel_ad_jili_comment_num_W);
            } else {
                result = getResources().getString(R.string.novel_ad_jili_comment_num_10W);
            }
        }
        return result;
    }

    /**
     * Returns null when the ad, its playback data, or an orientation other than 1 or 2 is found;
     * the result is passed to the statistics calls as is.
     */
    public String getOrientation(AdInfo adInfo) {
        if (adInfo != null && adInfo.playbackData != null) {
            if (adInfo.playbackData.orientation == 1) {
                return "horizontal";
            }
            if (adInfo.playbackData.orientation == 2) {
                return "vertical";
            }
        }
        return null;
    }

    /**
     * Each show URL is passed to AdTracker in list order, and duplicates are reported once per
     * occurrence; setupVideo calls this after playback starts.
     */
    public void reportShowUrls() {
        if (adInfo == null) {
            return;
        }
        List<String> showUrls = adInfo.showUrls;
        if (showUrls != null && showUrls.size() > 0) {
            for (String url : adInfo.showUrls) {
                AdTracker.reportUrl(url);
            }
        }
    }

    /**
     * Called from handleClick and handleTailClick; like reportShowUrls, it reports every entry,
     * duplicates included.
     */
    public void reportClickUrls() {
        if (adInfo == null) {
            return;
        }

        List<String> clickUrls = adInfo.clickUrls;
        if (clickUrls != null && clickUrls.size() > 0) {
            for (String url : adInfo.clickUrls) {
                AdTracker.reportUrl(url);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                downRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (this.getLeft() + x < this.getRight()
                        && this.getTop() + y < this.getBottom()
                        && rawY < downRawY
                        && Math.abs(rawX - downRawX) < (downRawY - rawY)) {
                    handleClick(ClickArea.SLIDE);
                }
                break;
            default:
                break;
        }
        // The event is always passed on to super, so child views still receive their taps after a
        // swipe is detected.
        return super.dispatchTouchEvent(event);
    }

    public void releasePlayer() {
        // There is no null check here; finishAd calls this only on a non-null player.
        player.stop();
        player.release();
        player = null;
    }

    public boolean isEndFrame() {
        return adInfo != null && adInfo.adType == 3000;
    }

    /**
     * Same stop and release as releasePlayer but guarded, so a second call does nothing.
     */
    public void destroyPlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause(true);
        }
    }

    public void setCallback(String callback) {
        // An empty callback is ignored and the previous value kept; a non-empty one is also
        // forwarded to the current player.
        if (!TextUtils.isEmpty(callback)) {
            this.callback = callback;
            if (player != null) {
                player.setCallback(callback);
            }
        }
    }

    /**
     * An empty title is ignored, so the default set in initView stays.
     */
    public void setNovelAdExitDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            exitDialogTitle = title;
        }
    }

    public void setRemainTimeViewState(boolean remainTimeViewState) {
        this.remainTimeViewState = remainTimeViewState;
    }

    /**
     * The stored value goes into the reward-missed and continue reports of the close dialog.
     */
    public void setUbcValue(String ubcValue) {
        if (!TextUtils.isEmpty(ubcValue)) {
            this.ubcValue = ubcValue;
            if (player != null) {
                player.setUbcValue(ubcValue);
            }
        }
    }

    public void resumePlayer() {
        // Despite the name, this pauses a player that is not paused and sets its need-resume flag
        // to false; an already paused or missing player is left as is.
        if (player != null && !player.isPaused()) {
            player.pause(true);
            player.setNeedResume(false);
        }
    }

    public void showCloseDialog() {
        // The video is paused and the close is reported with the current position before the
        // dialog is built.
        if (player != null) {
            player.pause(true); // 暂停播放

            if (adInfo != null) {
                AdStatistics.reportClose(context, NovelVideoSource.NAVIDEO, String.valueOf(player.getPosition()), adInfo.adId);
            }
        }
        // A new dialog replaces any earlier instance in closeTipsDialog on each call.
        closeTipsDialog = new Dialog(context, R.style.AdCloseTipsDialog);
        View contentView = View.inflate(context, R.layout.novel_close_ad_tips_dialog, null);
        TextView closeAdView = (TextView) contentView.findViewById(R.id.close_ad);
        TextView tipsContentView = (TextView) contentView.findViewById(R.id.tips_content);
        TextView continueAdView = (TextView) contentView.findViewById(R.id.continue_ad);
        LinearLayout adTipsDialog = (LinearLayout) contentView.findViewById(R.id.ad_tips_dialog);
        View divider = contentView.findViewById(R.id.divider);
        View buttonDivider = contentView.findViewById(R.id.buttonDivider1);
        adTipsDialog.setBackground(context.getResources()
                .getDrawable(R.drawable.novel_private_bg_ad_close_tip_dialog));
        continueAdView.setTextColor(
                ResourceUtils.getColor(
                        R.color.novel_color_EE6420_download));
        tipsContentView.setTextColor(
                ResourceUtils.getColor(
                        R.color.novel_color_9B9B9B));
        closeAdView.setTextColor(
                ResourceUtils.getColor(
                        R.color.novel_color_9B9B9B));
        divider.setBackgroundColor(ResourceUtils.getColor(R.color.novel_color_DDDDDD_divider));
        buttonDivider.setBackgroundColor(
                ResourceUtils.getColor(R.color.novel_color_DDDDDD_divider));

        if (adInfo != null) {
            // The tip text depends on the ad type; types not listed keep the layout's default
            // text.
            int adType = adInfo.adType;
            if (adType == 1000) {
                String exitTipsString = context.getResources().getString(R.string.novel_ad_close_tips);
                tipsContentView.setText(exitTipsString);
            } else if (adType == 2000) {
                tipsContentView.setText(exitDialogTitle);
            } else if (adType == 4000 || adType == 6000
                    || adType == 5000 || adType == 7000) {
                tipsContentView.setText("现在退出无法朗读本章哦");
            } else if (adType == 3000) {
                tipsContentView.setText(exitDialogTitle);
            }

        }

        closeTipsDialog.setContentView(contentView);
        Window dialogWindow = closeTipsDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Not cancelable, so back and outside taps leave it open and only the two buttons close
        // it.
        closeTipsDialog.setCancelable(false);
        // A failure to show is logged and swallowed, and the button listeners are still attached
        // afterwards.
        try {
            closeTipsDialog.show();
        } catch (Exception e) {
            NovelLog.debug("#NovelLog");
        }

        closeAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here gives up the reward: the Activity is finished, a
                // RewardNotCompleteEvent and a CallbackEvent with false are posted, and the status
                // is reported. The statistics calls run only when adInfo is present.
                closeTipsDialog.dismiss();
                ((Activity) context).finish();

                AdEventBus.post(new RewardNotCompleteEvent());
                // callback
                AdEventBus.post(new CallbackEvent(callback, false));
                BeanManager.reportStatus("reward_not_complete");
                if (adInfo == null) {
                    return;
                }
                // ubc
                AdStatistics.reportRewardMissed(
                        adInfo.adType, getOrientation(adInfo),
                        adInfo.detailUrl, ubcValue);

                if (player != null) {
                    AdStatistics.reportPlayProgress(NovelVideoSource.NAVIDEO, String.valueOf(player.getPosition()),
                            String.valueOf(player.getDuration()), adInfo.adId);
                }

            }
        });

        continueAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing dismisses the dialog and resumes playback; onResume also refuses to
                // resume while this dialog is showing.
                closeTipsDialog.dismiss();
                if (player != null) {
                    player.resume();
                }
                if (adInfo == null) {
                    return;
                }
                //ubc
                AdStatistics.reportContinue(
                        adInfo.adType, getOrientation(adInfo),
                        adInfo.detailUrl, ubcValue);
            }
        });

    }

    @SuppressLint("PrivateResource")
    public void showErrorView() {
        // Playback is stopped and the error view is shown with a white title on black, with its
        // buttons and bottom layout hidden.
        if (player != null) {
            player.stopVideo();
        }
        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
            errorView.setTitle(context.getResources()
                    .getString(R.string.novel_ad_video_fail));
            errorView.setTitleColor(ResourceUtils.getColor(R.color.white));
            errorView.setBackgroundColor(ResourceUtils.getColor(R.color.black));
            errorView.setEmptyButtonVisiblity(GONE);
            errorView.setNetworkButtonShow(false);
            errorView.getBottomLayout().setVisibility(GONE);
        }
    }

    /**
     * Posted by the close dialog's close button when the user leaves before the reward.
     */
    public static class RewardNotCompleteEvent {
    }

    /** The video played to its reward (set once, by the video layer). */
    public boolean completed;

    /** An end-frame ad reports its end through its callback (finishAd) instead of the complete statistic. */
    public boolean isStatsEnabled() {
        return isEndFrame();
    }

    /** A download began: the bottom panel goes. */
    public void closePanel() {
        // Only hides the panel; a later progress report past showDialogThreshold reveals it again
        // with its animation.
        if (bottomDialogView != null) {
            bottomDialogView.setVisibility(GONE);
        }
    }

    /** The end card's button was tapped: the ad's click addresses are called. */
    public void handleTailClick() {
        // Only the ad's click URLs are called; no click statistic is reported and no link is
        // opened.
        reportClickUrls();
    }

    /** Where a snapshot of the video goes, blurred: this view's background. */
    public static class BlurTarget {
        /**
         * Passed inside a BitmapLoadCallback when onProgress requests a snapshot.
         */
        public final NovelAdJiliVideoView videoView;

        public BlurTarget(NovelAdJiliVideoView videoView) {
            this.videoView = videoView;
        }
    }

    /**
     * Posted by finishAd with true for adType 3000 and by the close dialog's close button with
     * false. The callback string is null when setCallback never received a non-empty value.
     */
    public  static class CallbackEvent {
        public String callback;
        public boolean success;

        public CallbackEvent(String callback, boolean success) {
            this.callback = callback;
            this.success = success;
        }

        public String getCallback() {
            return callback;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
