package novel.pending;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;

import novel.sdk.core.reader.model.AdItem;
import novel.stat.event.ClickArea;

/**
 * The holder of the reader's horizontal-video ad player (novel.ad.player.AdViewHolder,
 * [ad-video]): the player, the ad it plays, where it is shown and the last tap. This is the plain
 * form the build's callers need of a first-commit class still out of the build; it goes when that
 * class comes in (its importers' lines then name it again). No video plays here: it keeps what it
 * is told.
 */
public class AdViewHolder {
    public static NovelAdHvPlayer player;
    public static AdItem adItem;
    public static View rootView;
    public static ViewGroup container;
    public static Object callback;
    public static Object listener;
    public static Object extras;
    /** The part of the ad tapped last; null before any tap. */
    public static ClickArea lastClick;
    public static boolean paused;
    public static boolean completed;

    public final boolean landscape;

    public AdViewHolder(boolean landscape) {
        this.landscape = landscape;
    }

    /** The ad page came back: its ad and view are the ones shown. */
    public void resume(AdItem item, View view) {
        adItem = item;
        rootView = view;
        paused = false;
    }

    public static void pause(boolean byReader) {
        paused = true;
    }

    public static void stop(boolean byReader, boolean release) {
        paused = true;
        if (release && player != null) {
            player.release();
        }
    }

    public static void markClick(ClickArea area) {
        lastClick = area;
    }

    /** The video's state as a tap on it leaves it: paused, and whether it had played to its end. */
    public static void updateState(boolean isPaused, boolean isCompleted) {
        paused = isPaused;
        completed = isCompleted;
    }
}
