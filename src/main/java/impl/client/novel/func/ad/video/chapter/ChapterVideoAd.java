/*
 * Static controls over one shared player: pause and stop both end up stopping it, and both do
 * nothing while sPlayer is null.
 */
package impl.client.novel.func.ad.video.chapter;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

/** The reader's the video ad inside a chapter: its player and video; nothing in the build sets its player. */
public final class ChapterVideoAd {
    public static NovelBaseVideoPlayer sPlayer;
    public static String sVideoUrl;
    public static String sVideoId;

    /** Pauses the ad's video; the flags tell whether the reader did it and whether to keep the frame. */
    public static void pause(boolean byReader, boolean keepFrame) {
        stop(byReader);
    }

    public static void stop(boolean byReader) {
        if (sPlayer != null) {
            // byReader is forwarded as is to the player's stop.
            sPlayer.stop(byReader);
        }
    }
}
