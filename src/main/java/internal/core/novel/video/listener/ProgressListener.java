/*
 * Repeats on the main thread: each run passes the duration, position and buffer position to the
 * player's onProgress, then schedules itself one second later. The cycle continues until cancel
 * removes the pending run.
 */
package internal.core.novel.video.listener;

import android.os.Handler;
import android.os.Looper;

import common.core.novel.player.AbstractVideoPlayer;

/** Tells a player's control panel where playback stands, every second while scheduled. */
public class ProgressListener implements Runnable {
    public final AbstractVideoPlayer player;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressListener(AbstractVideoPlayer player) {
        this.player = player;
    }

    public void schedule() {
        // Removing first keeps at most one run pending, so calling schedule twice does not double
        // the reporting rate.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 1000L);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        player.onProgress(player.getDuration(), player.getPosition(), player.getBufferPosition());
        schedule();
    }
}
