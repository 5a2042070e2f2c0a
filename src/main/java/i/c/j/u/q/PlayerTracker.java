/*
 * Records init start and play start with elapsedRealtime and logs the elapsed milliseconds at init
 * end and on one info code. Completion and errors are logged as they arrive.
 */
package i.c.j.u.q;

import android.os.SystemClock;
import android.util.Log;

/**
 * Times the player's set-up and start (to the first info) and logs its steps under "NovelStat"
 * (no statistics service is part of this build).
 */
public class PlayerTracker {
    public long initStart;
    /**
     * A startTime of 0 marks that no play is being timed. onStop sets it to 0, and onInfo then
     * logs nothing until start() runs again.
     */
    public long startTime;

    public void onInitStart() {
        initStart = SystemClock.elapsedRealtime();
    }

    public void onInitEnd() {
        Log.d("NovelStat", "player init " + (SystemClock.elapsedRealtime() - initStart) + "ms");
    }

    public void onMediaSourceInitStart() {
    }

    public void onMediaSourceInitEnd() {
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void onResume() {
    }

    public void onStop() {
        startTime = 0;
    }

    public void onCompletion(int displayMode) {
        Log.d("NovelStat", "player complete mode=" + displayMode);
    }

    public void onError(int what, int code, Object extra) {
        Log.d("NovelStat", "player error " + what + "/" + code);
    }

    public void onInfo(int what, int code, String extra) {
        // Only info code 904 logs, and only while a play is timed. startTime is not reset here, so
        // a repeat of that code logs again with the larger time.
        if (startTime > 0 && what == 904) {
            Log.d("NovelStat", "player first frame " + (SystemClock.elapsedRealtime() - startTime) + "ms");
        }
    }
}
