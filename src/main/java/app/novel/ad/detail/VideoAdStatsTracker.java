/*
 * Player layer that turns playback callbacks into video statistics for the novel detail source.
 * Progress and end hooks send the player's position, duration and video id through ActionLauncher.
 * Start and resume send a video event through AdUtils. start consumes the pendingResume flag that
 * a detail button click sets, so the first start after such a click is reported as a resume.
 */
package app.novel.ad.detail;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import novel.ad.action.ActionLauncher;
import app.novel.reader.ad.AdUtils;
import app.novel.core.ads.model.NovelAdInfo;
import app.player.layer.base.BaseLayer;
import app.browser.sailor.adapter.ResourceUtils;
import novel.stat.event.ClickArea;
import novel.stat.event.VideoEvent;
import novel.stat.event.NovelVideoSource;

public class VideoAdStatsTracker extends BaseLayer {

    public NovelBaseVideoPlayer player;

    public VideoAdStatsTracker(String name, NovelBaseVideoPlayer novelBaseVideoPlayer) {
        super(name);
        this.player = novelBaseVideoPlayer;
    }

    @Override
    public void onPlayProgress(int value) {
        // Position and duration are read from the player on each call and sent as strings, with
        // the same arguments as onPlayEnd.
        ActionLauncher.sendPlayStat(NovelVideoSource.NOVELDETAIL, String.valueOf(ResourceUtils.getPosition(this.player)), String.valueOf(ResourceUtils.getDuration(this.player)), getVideoId());
    }

    @Override
    public void onPlayEnd(int value) {
        ActionLauncher.sendPlayStat(NovelVideoSource.NOVELDETAIL, String.valueOf(ResourceUtils.getPosition(this.player)), String.valueOf(ResourceUtils.getDuration(this.player)), getVideoId());
    }

    /**
     * Returns null when there is no player or the player has no video info.
     */
    public final String getVideoId() {
        NovelBaseVideoPlayer novelBaseVideoPlayer = this.player;
        if (novelBaseVideoPlayer == null || novelBaseVideoPlayer.getVideoInfo() == null) {
            return null;
        }
        return this.player.getVideoInfo().getId();
    }

    /**
     * Nothing is sent when there is no player. A play mode of 1 is reported as "0", and any other
     * mode as "1".
     */
    public final void reportVideoEvent(VideoEvent novelVideoEvent) {
        if (this.player != null) {
            AdUtils.sendVideoStat(novelVideoEvent, NovelVideoSource.NOVELDETAIL, ClickArea.VIDEO, getVideoId(), this.player.getPlayMode() == 1 ? "0" : "1", ResourceUtils.getPosition(this.player) + "", ResourceUtils.getDuration(this.player) + "", "0");
        }
    }

    @Override
    public void onResume() {
        reportVideoEvent(VideoEvent.VIDEO_RESUME);
    }

    @Override
    public void start() {
        NovelBaseVideoPlayer novelBaseVideoPlayer = this.player;
        VideoEvent novelVideoEvent = VideoEvent.VIDEO_START;
        // Only an NovelAdVvPlayer exposes ad info, so other players always report VIDEO_START.
        if (novelBaseVideoPlayer != null && (novelBaseVideoPlayer instanceof NovelAdVvPlayer)) {
            NovelAdInfo adInfo = ((NovelAdVvPlayer) novelBaseVideoPlayer).getAdInfo();
            // a start right after a detail click counts as a resume
            if (adInfo != null && adInfo.pendingResume) {
                // The flag is cleared right away, so only one start is turned into a resume per
                // click.
                adInfo.pendingResume = false;
                novelVideoEvent = VideoEvent.VIDEO_RESUME;
            }
        }
        reportVideoEvent(novelVideoEvent);
    }
}
