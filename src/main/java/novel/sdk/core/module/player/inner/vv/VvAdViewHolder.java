package novel.sdk.core.module.player.inner.vv;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;

import novel.sdk.core.reader.model.AdItem;

/**
 * The holder of the inner ad page's vertical-video ad player: the player, the ad it plays and
 * where; [ad-video] plays it. Pause and stop act on the one player.
 */
public class VvAdViewHolder {
    public static NovelAdVvPlayer player;
    public static AdItem adItem;
    public static View rootView;
    public static Object callback;

    public final boolean landscape;

    public VvAdViewHolder(boolean landscape) {
        this.landscape = landscape;
    }

    /** The ad page came back: its ad and view are the ones shown. */
    public void resume(AdItem item, View view) {
        adItem = item;
        rootView = view;
    }

    public static void pause(boolean byReader) {
        if (player != null) {
            player.pause();
        }
    }

    public static void stop(boolean byReader, boolean release) {
        if (player != null) {
            player.stop(byReader);
            if (release) {
                player.release();
            }
        }
    }
}
