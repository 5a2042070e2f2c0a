/*
 * Relays each audio-focus change that AudioManager reports to the player it was built with,
 * through onAudioFocusChanged.
 */
package app.player;

import android.media.AudioManager;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final BasePlayer player;

    public AudioFocusListener(BasePlayer basePlayer, FocusLossRunnable focusLossRunnable) {
        this.player = basePlayer;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        player.onAudioFocusChanged(focusChange);
    }
}
