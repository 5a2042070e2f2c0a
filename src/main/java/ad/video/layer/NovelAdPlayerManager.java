/*
 * Drives one shared ad video player. startPlayer builds or reuses the static player and attaches
 * it to the layout_player container inside the given view. It also wires the mask and end-frame
 * data, then either autoplays muted on Wi-Fi or only prepares a cover. The player, current data,
 * cover view, play source and stats tracker are static, so all manager instances share them, while
 * rootView, posterEnabled and config belong to each instance. The static helpers stop or pause
 * that shared player and report play time through the stats tracker.
 */
package ad.video.layer;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvCoverView;
import com.example.novelaarmerge.R;

import app.novel.core.ad.config.feed.bean.AdConfig;
import novel.ad.action.ActionLauncher;
import pay.widget.purchase.AdEventBus;
import app.novel.ad.detail.NovelDetailAd;
import app.novel.ad.detail.SimpleAdDetail;
import app.novel.ad.detail.TailAdDetail;
import app.novel.ad.detail.VideoAdDetail;
import app.novel.core.common.model.VideoData;
import novelsdk.core.base.util.net.env.NovelNavigator;
import app.novel.NovelLog;
import novel.sdk.core.host.runtime.AdSdkManager;
import novel.core.lib.common.book.Logger;
import app.browser.sailor.adapter.ResourceUtils;
import novel.stat.event.NovelVideoSource;
import novel.stat.event.ClickArea;

public class NovelAdPlayerManager {

    /**
     * Last data started. It is compared by reference to decide whether startPlayer has to rebuild
     * the player.
     */
    public static VideoData currentData;
    public View rootView;
    /**
     * Passed into every detail object built here, and checked by the poster callbacks before they
     * send any event.
     */
    public boolean posterEnabled;
    /**
     * Handed to each SimpleAdDetail built here; it stays null unless a caller sets it.
     */
    public AdConfig config;
    /**
     * The one shared player. It is null until the first startPlayer and is replaced whenever the
     * data changes.
     */
    public static NovelAdVvPlayer player;

    // 数据上报
    public static String playSource;
    /**
     * Tracks play state and start time for duration reports, and receives bind, unbind and stop
     * calls.
     */
    public static VideoAdDetail statsTracker;
    public static NovelAdVvCoverView coverView;

    public NovelAdPlayerManager(boolean posterEnabled) {
        this.posterEnabled = posterEnabled;
    }

    /**
     * Sets the tracker's playing flag and reports the time elapsed since playPosition, first
     * setting playPosition to now if it was zero. Example: with playPosition 0 the reported time
     * is about zero. While the flag stays true, further calls report nothing.
     */
    public static void reportDuration(ClickArea type) {
        // 写入停留时长
        if (statsTracker != null && !statsTracker.playing) {
            statsTracker.playing = true;
            if (statsTracker.playPosition == 0) {
                statsTracker.playPosition = System.currentTimeMillis();
            }
            if (statsTracker.enabled) {
                ActionLauncher.reportDuration(NovelVideoSource.NOVELDETAIL, type, statsTracker.clickExtra, System.currentTimeMillis() - statsTracker.playPosition);
            }
        }
    }

    public static void setPauseState(boolean paused) {
        // Acts only when the player is playing, paused or complete. With paused true it also tags
        // the cover false, so the next startPlayer reports the stop, and reports duration for the
        // title area.
        if (player != null && (player.isPlaying() || player.isPause() || player.isComplete())) {
            player.stop(paused);
            if (paused) {
                if (coverView != null) {
                    coverView.setTag(false);
                }

                // 上报时长
                reportDuration(ClickArea.TITLE);
            }
        }
    }

    public static void notifyStateChange(boolean resume, boolean pause) {
        // Only a playing player is paused. The two flags choose whether the tracker binds to or
        // unbinds from it, and both can apply in one call.
        if (player != null && player.isPlaying()) {
            player.pause();

            if (resume && statsTracker != null) {
                statsTracker.bindPlayer(player);
            }

            if (pause && statsTracker != null) {
                statsTracker.unbindPlayer(player);
            }
        }
    }

    public void startDelayed(VideoData data, View view) {
        // Restarts only for the view last attached, posting the work to the UI thread.
        if (view != null && view == this.rootView) {
            final PlayerRestartTask task = new PlayerRestartTask(this, data);
            AdEventBus.runOnUiThread(task);
        }
    }

    public final void startPlayer(VideoData data, View view) {
        // Null data or a null view does nothing.
        if (data == null || view == null) {
            return;
        }

        try {
            // 播放器容器
            final ViewGroup playerContainer = (ViewGroup) view.findViewById(R.id.layout_player);
            if (playerContainer == null) {
                return;
            }

            boolean switchData = false;
            // Comparison is by reference, so an equal but distinct data object still counts as a
            // switch.
            if (currentData != data) {
                switchData = true;
                currentData = data;
            }

            this.rootView = view;

            if (coverView != null) {
                Object tag = coverView.getTag();
                // A false tag, set by setPauseState, is flipped to true here, so the tracker's
                // stop is reported once.
                if (tag != null && (tag instanceof Boolean && (Boolean) tag == false)) {
                    coverView.setTag(true);

                    // 上报时长
                    if (statsTracker != null) {
                        statsTracker.onVideoStop();
                    }
                }
            }

            // First use builds the player, with a PosterCallbackLast for the mask.
            if (player == null) {
                // 新建
                player = new NovelAdVvPlayer(AdSdkManager.getAppContext());
                player.setVideoSeries(ResourceUtils.createVideoSeries(data, playSource));
                player.setMaskLayerData(new SimpleAdDetail(this.posterEnabled, data, playSource, this.config), new NovelDetailAd(this.posterEnabled, data, playSource), new PosterCallbackLast(this));
                player.setEndFrameLayerData(new TailAdDetail(this.posterEnabled, data, playSource));
                player.attachToContainer(playerContainer);

                // On Wi-Fi the player autoplays muted; otherwise only a cover is prepared and
                // nothing plays.
                if (NovelNavigator.isWifi()) {
                    if (player != null) {
                        player.setMuted(true);
                        Logger.enabled = true;
                        player.start();
                    }
                } else {
                    player.prepareCover();
                }

            } else if (switchData) {
                // 切换数据
                if (player.isPlaying()) {
                    // 停止播放
                    player.stop(true);
                }

                // When the data changes, any playback is stopped and the old player is detached
                // and released before a new one is built.
                player.detach();
                player.release();

                player = new NovelAdVvPlayer(AdSdkManager.getAppContext());
                player.setVideoSeries(ResourceUtils.createVideoSeries(data, playSource));
                player.setMaskLayerData(new SimpleAdDetail(this.posterEnabled, data, playSource, this.config), new NovelDetailAd(this.posterEnabled, data, playSource), new PosterCallbackLast(this));
                player.setEndFrameLayerData(new TailAdDetail(this.posterEnabled, data, playSource));
                player.attachToContainer(playerContainer);

                if (NovelNavigator.isWifi()) {
                    if (player != null) {
                        player.setMuted(true);
                        Logger.enabled = true;
                        player.start();
                    }
                } else {
                    player.prepareCover();
                }
            } else {
                // 更改大小
                if (player.isPlaying()) {
                    return;
                }

                // With the same data and no playback running, the player is moved into the new
                // container.
                player.attachToContainer(playerContainer);
                if (NovelNavigator.isWifi()) {
                    if (!player.isComplete()) {
                        // A paused video syncs its progress, seeks to the saved position and then
                        // resumes.
                        if (player.isPause()) {
                            ResourceUtils.syncProgress(player.getVideoSeries());

                            int position = ResourceUtils.getProgress(player.getVideoSeries());
                            player.seekTo(position);
                            player.resume();
                        } else {
                            // Otherwise the player gets fresh series and layer data and starts
                            // muted. It then seeks to the saved position when that is above zero.
                            player.setMuted(true);
                            Logger.enabled = true;

                            ResourceUtils.syncProgress(player.getVideoSeries());
                            int position = ResourceUtils.getProgress(player.getVideoSeries());
                            player.setVideoSeries(ResourceUtils.createVideoSeries(data, playSource));
                            player.setMaskLayerData(new SimpleAdDetail(this.posterEnabled, data, playSource, this.config), new NovelDetailAd(this.posterEnabled, data, playSource), new PosterCallback(this));
                            player.setEndFrameLayerData(new TailAdDetail(this.posterEnabled, data, playSource));
                            player.start();
                            if (position > 0) {
                                player.seekTo(position);
                            }
                        }
                    }
                } else {
                    // Off Wi-Fi the mask data is replaced only when the player is neither complete
                    // nor paused. A cover is prepared in both cases.
                    if (!player.isComplete() && !player.isPause()) {
                        player.setMaskLayerData(new SimpleAdDetail(this.posterEnabled, data, playSource, this.config), new NovelDetailAd(this.posterEnabled, data, playSource), new PosterCallbackAlt(this));
                    }
                    player.prepareCover();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged by message and not rethrown.
            NovelLog.error(e.getMessage());
        }
    }
}
