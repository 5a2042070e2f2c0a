/*
 * Static controls for one shared player, plus a freeze flag. pause and stop both stop the player
 * when one is set, and the flag is handed out as the AtomicBoolean itself.
 */
package impl.client.novel.func.ad.video.legal;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import java.util.concurrent.atomic.AtomicBoolean;

/** The reader's the video ad of the legal (licensed) reader: its player and video; nothing in the build sets its player. */
public final class LegalVideoAd {
    public static NovelBaseVideoPlayer sPlayer;
    public static String sVideoUrl;
    public static String sVideoId;
    private static final AtomicBoolean FROZEN = new AtomicBoolean();

    /** Whether the ad has frozen the reader's page (no turning while it plays). */
    public static AtomicBoolean isFrozen() {
        // Returns the live object rather than a copy of its value, so all callers set and read the
        // same flag. For example, compareAndSet(false, true) freezes the page only once.
        return FROZEN;
    }

    /** Pauses the ad's video; the flags tell whether the reader did it and whether to keep the frame. */
    public static void pause(boolean byReader, boolean keepFrame) {
        stop(byReader);
    }

    public static void stop(boolean byReader) {
        // With no player set, stopping does nothing.
        if (sPlayer != null) {
            sPlayer.stop(byReader);
        }
    }
}
