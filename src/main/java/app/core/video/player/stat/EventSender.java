/*
 * Writes each player statistic as a debug log line tagged "NovelStat", e.g. report("play", 1) logs
 * "player play 1".
 */
package app.core.video.player.stat;

import android.util.Log;

/** Sends a player's interface statistics (no statistics service is in this build: the log, "NovelStat"). */
public class EventSender {
    public void report(String action, int type) {
        Log.d("NovelStat", "player " + action + " " + type);
    }
}
