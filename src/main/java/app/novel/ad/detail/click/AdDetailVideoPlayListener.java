/*
 * A player layer that reports detail-page ad video progress and status for the player it was built
 * with. onPlaying and onPaused send position, duration and video id through
 * ActionLauncher.reportVideoProgress, reading the position from the player instead of the callback
 * argument. start and onResume send VIDEO_START and VIDEO_RESUME through reportVideoStatus.
 */
package app.novel.ad.detail.click;

import novel.stat.event.ClickArea;
import novel.stat.event.NovelVideoSource;
import novel.stat.event.VideoEvent;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.player.layer.base.BaseLayer;

import app.novel.reader.ad.AdUtils;
import novel.ad.action.ActionLauncher;
import app.browser.sailor.adapter.ResourceUtils;

public class AdDetailVideoPlayListener extends BaseLayer {

    public NovelBaseVideoPlayer videoPlayer;

    public AdDetailVideoPlayListener(String id, NovelBaseVideoPlayer player) {
        super(id);
        this.videoPlayer = player;
    }

    @Override
    public void onPlaying(int currentPosition) {
        ActionLauncher.reportVideoProgress(NovelVideoSource.NOVELDETAIL, String.valueOf(ResourceUtils.getPlayerPosition(videoPlayer)), String.valueOf(ResourceUtils.getPlayerDuration(videoPlayer)), getVideoId());
    }

    @Override
    public void onPaused(int currentPosition) {
        ActionLauncher.reportVideoProgress(NovelVideoSource.NOVELDETAIL, String.valueOf(ResourceUtils.getPlayerPosition(videoPlayer)), String.valueOf(ResourceUtils.getPlayerDuration(videoPlayer)), getVideoId());
    }

    @Override
    public void start() {
        reportVideoStatus(VideoEvent.VIDEO_START);
    }

    @Override
    public void onResume() {
        reportVideoStatus(VideoEvent.VIDEO_RESUME);
    }

    /**
     * Returns null when there is no player or the player has no video info, so reports go out
     * without an id.
     */
    public final String getVideoId() {
        return videoPlayer != null && videoPlayer.getVideoInfo() != null ? videoPlayer.getVideoInfo().getVideoId() : null;
    }

    public final void reportVideoStatus(VideoEvent videoEvent) {
        // Without a player no status event is sent.
        if (videoPlayer == null) {
            return;
        }
        // A player night mode value of 1 is sent as "0"; any other value is sent as "1".
        boolean isNight = videoPlayer.getNightMode() == 1;
        AdUtils.reportVideoEvent(videoEvent, NovelVideoSource.NOVELDETAIL,
                ClickArea.VIDEO, getVideoId(), isNight ? "0" : "1",
                "" + ResourceUtils.getPlayerPosition(videoPlayer),
                String.valueOf(ResourceUtils.getPlayerDuration(videoPlayer)),
                "0");
    }
}
