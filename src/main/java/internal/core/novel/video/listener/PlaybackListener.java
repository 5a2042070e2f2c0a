/*
 * Records the most recent kernel event code for its player; each call to onEvent overwrites the
 * one before.
 */
package internal.core.novel.video.listener;

import common.core.novel.player.AbstractVideoPlayer;

/** Hears a player's playback for its statistics: the last kernel event it had. */
public class PlaybackListener {
    public final AbstractVideoPlayer player;
    /**
     * Holds 0 until the first event arrives.
     */
    public int lastEvent;

    public PlaybackListener(AbstractVideoPlayer player) {
        this.player = player;
    }

    public void onEvent(int event) {
        lastEvent = event;
    }
}
