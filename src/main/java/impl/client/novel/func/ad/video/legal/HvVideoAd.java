/*
 * Tracks only a paused flag for one shared player; the player itself is never called here.
 */
package impl.client.novel.func.ad.video.legal;

import android.view.View;
import android.view.ViewGroup;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;

/** The reader's horizontal-video ad: its player, data, listeners and views; nothing in the build sets them. */
public final class HvVideoAd {
    public static NovelAdHvPlayer sPlayer;
    public static Object sAdData;
    public static Object sListener;
    public static Object sCallback;
    public static View sView;
    public static ViewGroup sContainer;
    public static boolean paused;

    public static void pause(boolean byReader, boolean keepFrame) {
        // paused becomes true only when a player is set, so pausing with none leaves it false.
        // stop clears it either way.
        paused = sPlayer != null;
    }

    public static void stop(boolean byReader) {
        paused = false;
    }
}
