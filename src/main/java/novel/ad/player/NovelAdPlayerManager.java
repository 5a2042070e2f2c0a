/*
 * Binds one ad item's data and click handlers to the views of an ad layout, and drives a single
 * video player for that ad. playVideo reads what bindAdViews stores: the page id, tags, categories
 * and stats reporter, plus a cover-view tag set to false, which lets playVideo report a show once
 * and schedule a delayed hide. playVideo keeps the player for the same ad object and replaces it
 * for a different one; stopAndReset and handlePlaybackEnd act on that same player. Apart from
 * coverEnabled and adView, all state is static, so every instance shares one player, one cover
 * view and one pair of buttons.
 */
package novel.ad.player;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.novel.ad.detail.click.AdDetailTailClick;
import app.novel.ad.detail.click.AdDetailTitleClick;
import app.novel.ad.detail.click.AdDetailVideoClick;
import app.novel.ads.NovelAdConfig;
import novel.stat.event.VideoEvent;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnViewBitmap;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvBlurBgView;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.example.novelaarmerge.R;

import novel.sdk.core.reader.model.AdItem;
import novelsdk.core.base.util.net.env.NovelNavigator;
import novel.ad.download.DownloadHelper;
import app.novel.NovelLog;
import novel.core.lib.common.book.Logger;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.browser.sailor.adapter.ResourceUtils;
import novel.download.task.DetailInfoBinder;
import novel.download.task.DownloadTask;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NovelAdPlayerManager {
    /**
     * Both buttons are taken from the layout by bindAdViews, and stopAndReset(true) resets them.
     */
    public static NovelAdInnerDownloadBtnView downloadBtnView;
    public static NovelAdInnerDetailBtnView detailBtnView;

    /**
     * Handler and task for the pending delayed hide; scheduleHideCover replaces both, and
     * stopAndReset(true) cancels the task and drops the handler.
     */
    public static Handler hideHandler;

    public static Runnable hideRunnable;

    /**
     * Autoplay latch: once set to true in playVideo, nothing in this class clears it.
     */
    public static AtomicBoolean autoPlayed = new AtomicBoolean(false);
    /**
     * Rebuilt on each bindAdViews call and null before the first one, so every report site checks
     * it for null.
     */
    public static AdDetailTitleClick statsListener;

    /**
     * Per-instance flag passed into every click and end-frame handler, and read by
     * CoverVisibilityListener.
     */
    public boolean coverEnabled;

    /**
     * Its tag serves as a Boolean "show reported" flag: false after bindAdViews or
     * stopAndReset(true), true once playVideo has reported the show.
     */
    public static NovelAdHvCoverView coverView;

    public static String pageId;

    public static List<String> tagList;
    public static List<String> categoryList;
    public static AdItem adData;
    /**
     * currentPlayer is the one shared player; playerAdData is the ad it was last set up for,
     * compared by reference.
     */
    public static NovelAdHvPlayer currentPlayer;
    private static AdItem playerAdData;

    public View adView;


    /**
     * Does nothing unless a player exists and is playing, paused or preparing, so an idle player
     * keeps its cover tag and buttons unchanged. The stop flag goes to player.stop; only when it
     * is true does the method re-arm the show report, cancel the pending hide and reset both
     * buttons.
     */
    public static void stopAndReset(boolean stop) {
        if (currentPlayer != null && (
                currentPlayer.isPlaying() ||
                        currentPlayer.isPause() ||
                        currentPlayer.isPreparing())) {
            currentPlayer.stop(stop);
            if (stop) {
                if (coverView != null) {
                    coverView.setTag(false);
                }
                if (hideHandler != null && hideRunnable != null) {
                    hideHandler.removeCallbacks(hideRunnable);
                }
                // The runnable reference stays; the next scheduleHideCover overwrites it.
                hideHandler = null;
                if (detailBtnView != null) {
                    detailBtnView.reset();
                }
                if (downloadBtnView != null) {
                    downloadBtnView.reset();
                }
            }
        }
    }


    /**
     * Pauses only a playing player. The flags choose which events are reported: both true reports
     * pause then completed, both false pauses silently. A player paused here is later resumed by
     * playVideo's same-ad branch.
     */
    public static void handlePlaybackEnd(boolean isPause, boolean isCompleted) {
        if (currentPlayer != null && currentPlayer.isPlaying()) {
            currentPlayer.pause();
            if (isPause && statsListener != null) {
                statsListener.reportVideoState(currentPlayer, VideoEvent.VIDEO_PAUSE);
            }
            if (isCompleted && statsListener != null) {
                statsListener.reportVideoState(currentPlayer, VideoEvent.VIDEO_COMPLETED);
            }
        }
    }

    /**
     * Cancels any earlier pending hide before posting a new one, so at most one is queued through
     * the shared fields. new Handler() binds to the calling thread's Looper and throws on a thread
     * without one; the catch logs that and no hide is scheduled.
     */
    public static void scheduleHideCover() {
        try {
            if (hideHandler != null && hideRunnable != null) {
                hideHandler.removeCallbacks(hideRunnable);
            }
            hideRunnable = new ViewReleaseTask();
            hideHandler = new Handler();
            // The delay is 3000 ms.
            hideHandler.postDelayed(hideRunnable, 3000L);
        } catch (Exception e) {
            NovelLog.error(e.toString());
        }
    }

    /**
     * Returns silently when either argument is null or the layout lacks the player container.
     */
    public final void playVideo(AdItem adData, View adView) {
        if (adData == null || adView == null) return;

        try {
            ViewGroup playerContainer = adView.findViewById(R.id.layout_player);
            if (playerContainer == null) return;
            // Reference comparison: a different AdItem object with equal content still counts as a
            // new ad and rebuilds the player.
            boolean isNewAd = playerAdData != adData;
            playerAdData = adData;
            NovelAdPlayerManager.adData = adData;
            this.adView = adView;

            if (coverView != null) {
                Object tag = coverView.getTag();
                // A null tag (no cover view in the layout) or a true tag skips this block.
                // Example: after bindAdViews the tag is false, so the first playVideo sets it to
                // true, reports the show and schedules the hide; a second call on the same bind
                // sees true and skips.
                if (tag != null && tag instanceof Boolean && !(Boolean) tag) {
                    coverView.setTag(true);
                    if (statsListener != null) {
                        statsListener.reportShow();
                    }
                    scheduleHideCover();
                }
            }
            // The first call creates the player and falls through to the full setup below.
            if (currentPlayer == null) {
                currentPlayer = new NovelAdHvPlayer(AdSdkManager.getContext());
            } else {
                // 同一广告：复用已有播放器
                if (!isNewAd) {
                    // An already playing player is left alone, and when isAllowed is false nothing
                    // is attached or started.
                    if (currentPlayer.isPlaying()) return;
                    if (!NovelNavigator.isAllowed()) return;
                    currentPlayer.attachToContainer(playerContainer);
                    // A preparing player is only re-attached to the container.
                    if (!currentPlayer.isPreparing()) {
                        if (currentPlayer.isPause()) {
                            // Paused: sync then read the saved progress, seek there and resume.
                            ResourceUtils.syncProgress(currentPlayer.getVideoSeries());
                            int startPos = ResourceUtils.getProgress(currentPlayer.getVideoSeries());
                            currentPlayer.seekTo(startPos);
                            currentPlayer.resume();
                        } else {
                            // Neither preparing nor paused: set the source and listeners again and
                            // start muted, with CoverVisibilityListener as the mask's second
                            // listener, unlike the new-ad path.
                            currentPlayer.setMuted(true);
                            Logger.playbackStarted = true;
                            ResourceUtils.syncProgress(currentPlayer.getVideoSeries());
                            int startPos = ResourceUtils.getProgress(currentPlayer.getVideoSeries());
                            currentPlayer.setVideoSource(ResourceUtils.buildMediaSource(adData, pageId));
                            currentPlayer.setMaskListeners(new AdDetailVideoClick(coverEnabled, true, adData, pageId, tagList, categoryList, null), new CoverVisibilityListener(this));
                            currentPlayer.setEndFrameListener(new AdDetailTailClick(coverEnabled, true, adData, pageId, tagList, categoryList));
                            currentPlayer.start();
                            // The seek runs after start, and only for a positive position; a saved
                            // position of 0 plays from the beginning.
                            if (startPos > 0) {
                                currentPlayer.seekTo(startPos);
                            }
                        }
                    }
                    return;
                }
                // Different ad: stop the old player if it is playing, detach and release it, then
                // build a fresh one.
                if (currentPlayer.isPlaying()) {
                    currentPlayer.stop(true);
                }
                currentPlayer.detach();
                currentPlayer.release();
                currentPlayer = new NovelAdHvPlayer(AdSdkManager.getContext());
            }
            // Source and listeners are set even when isAllowed is false; the player is then
            // configured but neither attached nor started.
            currentPlayer.setVideoSource(ResourceUtils.buildMediaSource(adData, pageId));
            currentPlayer.setMaskListeners(
                    new AdDetailVideoClick(coverEnabled, true, adData, pageId, tagList, categoryList, null),
                    new DetailMaskCallback(this)
            );
            currentPlayer.setEndFrameListener(new AdDetailTailClick(coverEnabled, true, adData, pageId, tagList, categoryList));
            if (NovelNavigator.isAllowed() && (currentPlayer != null)) {
                // The latch is set only while false, to the ad's autoPlay flag combined with the
                // config's autoplay setting.
                if (!autoPlayed.get()) {
                    autoPlayed.set(adData.autoPlay && NovelAdConfig.isAutoPlay());
                }
                // While the latch is true, resetAutoPlay runs on every such call.
                if (autoPlayed.get()) {
                    NovelAdConfig.resetAutoPlay();
                }
                // Attach, mute and start run whatever the latch value is.
                currentPlayer.attachToContainer(playerContainer);
                currentPlayer.setMuted(true);
                Logger.playbackStarted = true;
                currentPlayer.start();
            }


        } catch (Exception e) {
            // By this point playerAdData, adData and adView may already hold the new values.
            NovelLog.error(e.getMessage());
        }
    }

    public NovelAdPlayerManager(boolean coverEnabled) {
        this.coverEnabled = coverEnabled;
    }

    /**
     * Replaces the stats reporter and stores the arguments on every call, even when no views get
     * bound.
     */
    public synchronized void bindAdViews(final AdItem adData, View adView, String pageId, List<String> tagList, List<String> categoryList) {
        if (adView == null || adData == null) return;
        statsListener = new AdDetailTitleClick(coverEnabled, true, adData, pageId, tagList, categoryList);
        // These fields are static, so this write is visible to every instance; the last bind wins.
        this.pageId = pageId;
        this.tagList = tagList;
        this.categoryList = categoryList;
        this.adView = adView;
        this.adData = adData;
        // All view binding requires an image URL. Without one, coverView and both buttons keep the
        // views from the previous layout.
        if (adView != null && adData.imageUrl != null) {
            View rootLayout = adView.findViewById(R.id.inner_ad_root_layout);
            if (rootLayout != null) {
                rootLayout.setOnClickListener(new CloseClickListener(this));
            }
            NovelAdHvCoverView coverViewForBitmap = adView.findViewById(R.id.cover_view_bitmap);
            coverView = adView.findViewById(R.id.cover_view);
            // The tag is only set when the layout has the cover view.
            if (coverView != null) {
                // A false tag arms the one-time show report in playVideo.
                coverView.setTag(false);
            }
            // One blur view supplies the drawable for both background layouts.
            NovelAdHvBlurBgView blurBgView = new NovelAdHvBlurBgView(AdSdkManager.getContext(), null);
            blurBgView.setImageUrl(adData.imageUrl);
            RelativeLayout blurBgLayout = adView.findViewById(R.id.novel_ad_hv_blur_bg_view);
            if (blurBgLayout != null) {
                blurBgLayout.setBackground(blurBgView.getDrawable());
            }
            RelativeLayout blurBgLayoutForBitmap = adView.findViewById(R.id.novel_ad_hv_blur_bg_view_bitmap);
            if (blurBgLayoutForBitmap != null) {
                blurBgLayoutForBitmap.setBackground(blurBgView.getDrawable());
            }
            // The bitmap variants receive only content; the click listeners go on the non-bitmap
            // views.
            if (coverViewForBitmap != null) {
                coverViewForBitmap.setCover(coverEnabled, adData.imageUrl);
            }
            if (coverView != null) {
                coverView.setCover(coverEnabled, adData.imageUrl);
                coverView.setOnClickListener(new DownloadClickListener(this));
            }
            NovelAdInnerTitleView titleViewBitmap = adView.findViewById(R.id.inner_ad_title_bitmap);
            NovelAdInnerTitleView titleView = adView.findViewById(R.id.inner_ad_title);
            if (titleViewBitmap != null) {
                titleViewBitmap.setText(adData.title);
            }
            if (titleView != null) {
                titleView.setText(adData.title);
                titleView.setOnClickListener(new ActionClickListener(this));
            }
            NovelAdInnerSignView signViewBitmap = adView.findViewById(R.id.inner_ad_sign_bitmap);
            NovelAdInnerSignView signView = adView.findViewById(R.id.inner_ad_sign);
            if (signViewBitmap != null) {
                signViewBitmap.setText(adData.signText);
            }
            if (signView != null) {
                signView.setText(adData.signText);
                signView.setSignClickListener(new SignListener(this));
            }
            detailBtnView = adView.findViewById(R.id.inner_detail_btn_view);
            if (detailBtnView != null) {
                detailBtnView.setOnClickListener(new DetailClickListener(this));
                detailBtnView.setCallback(new DetailBtnListener(this));
            }
            NovelAdInnerDownloadBtnViewBitmap downloadViewBitmap = adView.findViewById(R.id.inner_download_btn_view_bitmap);
            downloadBtnView = adView.findViewById(R.id.inner_download_btn_view);
            if (downloadBtnView != null) {
                // subTitle stays null when the download info or its button info is missing.
                String subTitle = null;
                if (adData.downloadInfo != null && adData.downloadInfo.buttonInfo != null) {
                    subTitle = adData.downloadInfo.buttonInfo.subTitle;
                }
                DetailInfoBinder binder = new DetailInfoBinder(adData.detailModel, pageId);
                // The same helper is handed to both download views.
                DownloadHelper helper = new DownloadHelper(binder);
                DownloadTask task = ResourceUtils.createDownloadTask(adData.signText, adData.packageName, adData.appName, adData.appVersion, adData.downloadUrl, pageId, subTitle);
                downloadBtnView.setDownloadMode(task);
                task.refreshStatus();
                downloadBtnView.setNovelAdInnerDownloadHelper(helper);
                downloadBtnView.setListener(new DetailDownloadListener(this));
                if (downloadViewBitmap != null) {
                    downloadViewBitmap.setDownloadBtnSubTitle(subTitle);
                    downloadViewBitmap.setNovelAdInnerDownloadHelper(helper);
                }
                downloadBtnView.setCallback(new DownloadCallbackAdapter(this));
            }
        }
    }

    /**
     * Static entry point that forwards to the given manager's playVideo.
     */
    public static void bindDelayedPlay(NovelAdPlayerManager manager, final AdItem adData, View adView) {
        manager.playVideo(adData, adView);
    }
}
