/*
 * Maps playback states to these constants by name and records the latest reported one for later
 * reads.
 */
package lib.media.video.status.convert;

import android.util.Log;

import kernel.media.player.session.state.PlaybackState;

/** A player's state as the host's player status names it; the last one reported is kept. */
public enum PlayerStatus {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSE, COMPLETE, ERROR, STOP;

    /**
     * Volatile, so a report made on one thread is seen on others; starts as null.
     */
    public static volatile PlayerStatus last;

    public static PlayerStatus convert(PlaybackState state) {
        // valueOf throws IllegalArgumentException for a state name that is not one of these eight.
        return state == null ? null : valueOf(state.name());
    }

    public static void report(PlayerStatus status) {
        // A null status leaves last unchanged.
        if (status != null) {
            last = status;
            Log.d("NovelStat", "player status " + status);
        }
    }
}
