/*
 * Ad detail for video ads that holds the playback position and playing flag. The protected
 * constructor passes no ad info, click extra or tracker, so every copied field starts null or 0.
 */
package app.novel.ad.detail;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

public class VideoAdDetail extends BaseAdDetail {
    public long playPosition;
    public boolean playing;

    public void onVideoStop() {
        throw null;
    }

    public void unbindPlayer(NovelBaseVideoPlayer novelBaseVideoPlayer) {
        throw null;
    }

    public void bindPlayer(NovelBaseVideoPlayer novelBaseVideoPlayer) {
        throw null;
    }

    protected VideoAdDetail() {
        super(false, null, null, null);
    }
}
