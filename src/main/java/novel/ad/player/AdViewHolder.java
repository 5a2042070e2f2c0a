/*
 * Drives one shared ad video player for a detail card. Static fields hold the player, cover mask,
 * buttons, stats collector and hide timer, so every holder instance works on the same playback
 * state. playVideo creates the player, replaces it when the ad item changes, or resumes and
 * restarts it when the same item comes back; the first time a cover is shown it also reports the
 * show and schedules a delayed task. stopPlayback stops the player and, when releasing, re-arms
 * the cover flag, cancels the timer, resets the buttons and reports exit duration through
 * reportExit. onViewAttached posts a bind task to the event bus only for the container this holder
 * last played into.
 */
package novel.ad.player;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;
import novel.core.lib.common.book.Logger;
import app.novel.ads.NovelAdConfig;
import novel.sdk.core.host.runtime.AdSdkManager;
import novel.ad.action.ActionLauncher;
import novel.ad.model.AdModel;
import app.novel.ad.detail.click.AdDetailTailClick;
import app.novel.ad.detail.click.AdDetailTitleClick;
import app.novel.ad.detail.click.AdDetailVideoClick;
import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;
import novel.stat.event.VideoEvent;
import novel.sdk.core.reader.model.AdItem;
import novelsdk.core.base.util.net.env.NovelNavigator;
import app.novel.NovelLog;
import pay.widget.purchase.AdEventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdViewHolder {
    /**
     * The view last passed to playVideo; onViewAttached posts a bind task only when the attached
     * view is this same object.
     */
    public View container;
    public boolean landscape;

    /**
     * Its tag records whether the cover has been shown. playVideo reports a show only when the tag
     * is Boolean.FALSE, then flips it to TRUE; stopPlayback(true) sets FALSE again, so each
     * release allows one more show report. A null tag never triggers a report.
     */
    public static NovelAdHvCoverView maskContainer;

    /** The card's blurred background, shown with its cover. */
    public static View blurBg;

    public static NovelAdHvPlayer player;

    public static NovelAdInnerDetailBtnView detailButton;

    public static NovelAdInnerDownloadBtnView downloadButton;

    public static String sourceId;

    /**
     * Item last given to playVideo. It is compared by identity, so only a different object, not an
     * equal one, rebuilds the player.
     */
    public static AdItem currentVideo;

    public static AdModel adConfig;

    public static Handler handler;

    /**
     * Pending task from scheduleHide, kept with its handler so it can be cancelled before
     * rescheduling and on release.
     */
    public static Runnable hideTask;

    /**
     * Its hasShown flag limits reportExit to one report per collector.
     */
    public static AdDetailTitleClick statsCollector;

    /**
     * Shared autoplay latch: AdVisibilityController reads it to decide whether to start a
     * countdown, and both it and RemainTimeCallback clear it.
     */
    public static AtomicBoolean autoPlayed = new AtomicBoolean(false);

    public AdViewHolder(boolean landscape) {
        this.landscape = landscape;
    }

    public static AtomicBoolean getAutoPlay() {
        return autoPlayed;
    }

    /**
     * Returns at once unless the player is playing, paused or preparing, so an idle or missing
     * player is neither stopped nor reported. With release true it also re-arms the cover flag,
     * cancels the pending task, resets both buttons and reports a title-area exit.
     */
    public static void stopPlayback(boolean release) {
        if (AdViewHolder.player == null || !(AdViewHolder.player.isPlaying() ||
                AdViewHolder.player.isPause() || AdViewHolder.player.isPreparing())) {
            return;
        }
        AdViewHolder.player.stop(release);
        if (release) {
            if (AdViewHolder.maskContainer != null) {
                AdViewHolder.maskContainer.setTag(Boolean.FALSE);
            }
            if (handler != null && hideTask != null) {
                handler.removeCallbacks(hideTask);
            }
            handler = null;
            if (AdViewHolder.detailButton != null) {
                AdViewHolder.detailButton.reset();
            }
            if (AdViewHolder.downloadButton != null) {
                AdViewHolder.downloadButton.reset();
            }
            AdViewHolder.reportExit(ClickArea.TITLE);
        }
    }

    /**
     * Reports at most once, because hasShown is set before the report is sent. A zero
     * showStartTime is replaced by the current time, so a show that never started reports 0 ms.
     * Only video ads send a duration: for example, a start at 10,000 ms and an exit at 13,500 ms
     * report 3,500 ms.
     */
    public static void reportExit(ClickArea area) {
        if (AdViewHolder.statsCollector == null || AdViewHolder.statsCollector.hasShown) {
            return;
        }
        AdViewHolder.statsCollector.hasShown = true;
        if (AdViewHolder.statsCollector.showStartTime == 0) {
            AdViewHolder.statsCollector.showStartTime = System.currentTimeMillis();
        }
        if (AdViewHolder.statsCollector.isVideoAd) {
            ActionLauncher.reportDuration(NovelVideoSource.NOVELDETAIL, area, AdViewHolder.statsCollector.extInfo,
                    System.currentTimeMillis() - AdViewHolder.statsCollector.showStartTime);
        }
    }

    /**
     * Acts only while the player is playing. The two reports are independent, so passing true for
     * both flags sends VIDEO_PAUSE and then VIDEO_COMPLETED.
     */
    public static void pauseAndReport(boolean pauseReport, boolean completionReport) {
        if (AdViewHolder.player != null && AdViewHolder.player.isPlaying()) {
            AdViewHolder.player.pause();
            if (pauseReport && AdViewHolder.statsCollector != null) {
                statsCollector.reportVideoState(player, VideoEvent.VIDEO_PAUSE);
            }
            if (completionReport && AdViewHolder.statsCollector != null) {
                AdViewHolder.statsCollector.reportVideoState(player, VideoEvent.VIDEO_COMPLETED);
            }
        }
    }

    public static void startPlayback(AdViewHolder owner, AdItem video, View container) {
        owner.playVideo(video, container);
    }

    /**
     * Replaces any pending task with a new ReleaseCoverTask on a new Handler. The no-argument
     * Handler constructor binds to the calling thread's Looper and throws when that thread has
     * none; the exception is caught and logged. The delay is 3000 ms when adConfig is null or
     * disabled, and adConfig.delayMillis otherwise: an enabled config with 1500 waits 1500 ms.
     */
    public static void scheduleHide() {
        try {
            if (handler != null && hideTask != null) {
                handler.removeCallbacks(hideTask);
            }
            hideTask = new ReleaseCoverTask();
            handler = new Handler();
            int delay = (adConfig == null || !adConfig.enabled) ? 3000 : adConfig.delayMillis;
            handler.postDelayed(hideTask, delay);
        } catch (Exception e) {
            NovelLog.error(e.toString());
        }
    }

    public void onViewAttached(AdItem video, View view) {
        if (view == null) {
            return;
        }
        if (view == this.container) {
            AdEventBus.post(new BindHostViewTask(this, video));
        }
    }

    /**
     * Needs a layout_player group inside container; without one, nothing changes. currentVideo and
     * container are updated first, then exactly one of three paths runs: create a player when none
     * exists, replace it when the item differs, or resume or restart the existing one.
     */
    public final void playVideo(AdItem video, View container) {
        if (video == null || container == null) {
            return;
        }
        try {
            ViewGroup playerLayer = container.findViewById(R.id.layout_player);
            if (playerLayer == null) {
                return;
            }
            boolean different = (currentVideo != video);
            currentVideo = video;
            this.container = container;
            if (maskContainer != null) {
                Object flag = maskContainer.getTag();
                // Only a Boolean FALSE tag starts the show report and the delayed task, so this
                // happens once per release cycle.
                if (flag != null && flag instanceof Boolean && !((Boolean)flag).booleanValue()) {
                    maskContainer.setTag(Boolean.TRUE);
                    if (statsCollector != null) {
                        statsCollector.reportShow();
                    }
                    scheduleHide();
                }
            }
            if (AdViewHolder.player == null) {
                AdViewHolder.player = new NovelAdHvPlayer(AdSdkManager.getContext());
                AdViewHolder.player.setVideoSource(ResourceUtils.buildMediaSource(video, sourceId));
                AdViewHolder.player.setMaskListeners(new AdDetailVideoClick(this.landscape, false, video, sourceId, null, null, adConfig), new PlayerMaskCallback(this));
                AdViewHolder.player.setEndFrameListener(new AdDetailTailClick(this.landscape, false, video, sourceId, null, null));
                // When navigation is not allowed, the new player keeps its source and listeners
                // but is neither attached nor started.
                if (!NovelNavigator.isAllowed() || AdViewHolder.player == null) {
                    return;
                }
                // The latch is only raised here, never lowered. Once true it stays true, and every
                // start made while it is true also calls resetAutoPlay.
                if (!autoPlayed.get()) {
                    autoPlayed.set(video.autoPlay && NovelAdConfig.isAutoPlay());
                }
                if (autoPlayed.get()) {
                    NovelAdConfig.resetAutoPlay();
                }
                // Every fresh start is muted and switches Logger on.
                AdViewHolder.player.attachToContainer(playerLayer);
                AdViewHolder.player.setMuted(true);
                Logger.enabled = true;
                AdViewHolder.player.start();
            } else if (different) {
                if (AdViewHolder.player.isPlaying()) {
                    AdViewHolder.player.stop(true);
                }
                AdViewHolder.player.detach();
                AdViewHolder.player.release();
                AdViewHolder.player = new NovelAdHvPlayer(AdSdkManager.getContext());
                AdViewHolder.player.setVideoSource(ResourceUtils.buildMediaSource(video, sourceId));
                AdViewHolder.player.setMaskListeners(new AdDetailVideoClick(this.landscape, false, video, sourceId, null, null, adConfig), new PlayerMaskCallback(this));
                AdViewHolder.player.setEndFrameListener(new AdDetailTailClick(this.landscape, false, video, sourceId, null, null));
                if (!NovelNavigator.isAllowed() || AdViewHolder.player == null) {
                    return;
                }
                if (!autoPlayed.get()) {
                    autoPlayed.set(video.autoPlay && NovelAdConfig.isAutoPlay());
                }
                if (autoPlayed.get()) {
                    NovelAdConfig.resetAutoPlay();
                }
                AdViewHolder.player.attachToContainer(playerLayer);
                AdViewHolder.player.setMuted(true);
                Logger.enabled = true;
                AdViewHolder.player.start();
            } else if (!AdViewHolder.player.isPlaying() && NovelNavigator.isAllowed() && AdViewHolder.player != null) {
                AdViewHolder.player.attachToContainer(playerLayer);
                if (!AdViewHolder.player.isPreparing()) {
                    // Paused: sync and read the saved progress, seek to it, then resume.
                    if (AdViewHolder.player.isPause()) {
                        ResourceUtils.syncProgress(AdViewHolder.player.getVideoSeries());
                        int start = ResourceUtils.getProgress(AdViewHolder.player.getVideoSeries());
                        AdViewHolder.player.seekTo(start);
                        AdViewHolder.player.resume();
                    } else {
                        AdViewHolder.player.setMuted(true);
                        Logger.enabled = true;
                        ResourceUtils.syncProgress(AdViewHolder.player.getVideoSeries());
                        int start = ResourceUtils.getProgress(AdViewHolder.player.getVideoSeries());
                        AdViewHolder.player.setVideoSource(ResourceUtils.buildMediaSource(video, sourceId));
                        AdViewHolder.player.setMaskListeners(new AdDetailVideoClick(this.landscape, false, video, sourceId, null, null, adConfig), new PlayerMaskCallback(this));
                        AdViewHolder.player.setEndFrameListener(new AdDetailTailClick(this.landscape, false, video, sourceId, null, null));
                        AdViewHolder.player.start();
                        if (start > 0) {
                            AdViewHolder.player.seekTo(start);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged. Fields assigned before the failure, such as currentVideo
            // and container, keep their new values.
            NovelLog.error(e.getMessage());
        }
    }
}
