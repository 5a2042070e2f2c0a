/*
 * Adds up played milliseconds across each start-or-resume and stop-or-completion pair, and logs
 * stop, completion, error and info events.
 */
package i.c.j.u.f;

import android.os.SystemClock;
import android.util.Log;

import app.core.video.player.network.SessionListener;

/**
 * The player's play statistics: how long it played between start (or resume) and stop, the end,
 * errors and infos; no statistics service is part of this build, so they go to the log under
 * "NovelStat".
 */
public class StatsCollector {
    public SessionListener courier;
    public long playStart;
    /**
     * played is never reset here, so it sums every span over the object's life.
     */
    public long played;

    public void onStart() {
        playStart = SystemClock.elapsedRealtime();
    }

    public void onResume() {
        playStart = SystemClock.elapsedRealtime();
    }

    public void onStop() {
        addPlayed();
        Log.d("NovelStat", "video stop played=" + played);
    }

    public void onCompletion(int displayMode) {
        addPlayed();
        Log.d("NovelStat", "video complete mode=" + displayMode + " played=" + played);
    }

    public void onError(int code, Object extra) {
        Log.d("NovelStat", "video error " + code + " " + extra);
    }

    public void onInfo(int what, Object extra) {
        Log.d("NovelStat", "video info " + what);
    }

    private void addPlayed() {
        // A playStart of 0 means no span is open, so a second stop without a new start adds
        // nothing. For example, a start at 1000 ms and a stop at 4000 ms add 3000 to played and
        // close the span.
        if (playStart > 0) {
            played += SystemClock.elapsedRealtime() - playStart;
            playStart = 0;
        }
    }
}
