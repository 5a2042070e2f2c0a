/*
 * Runs on the UI thread after a focus change. On permanent or transient loss, a player that can
 * play is stopped with reason 2 and releases audio focus; any other change, including ducking,
 * does nothing.
 */
package app.player;

import android.media.AudioManager;

public class FocusLossRunnable implements Runnable { // 失去音频焦点时的处理
    public final BasePlayer player;
    public final int focusChange;

    public FocusLossRunnable(BasePlayer player, int focusChange) {
        this.player = player;
        this.focusChange = focusChange;
    }

    @Override
    public void run() {
        // 失去音频焦点时停止播放
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (player.canPlay()) {
                player.stop(2);
                player.abandonAudioFocus();
            }
        }
    }
}
