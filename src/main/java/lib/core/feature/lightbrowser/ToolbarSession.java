/*
 * Plain public mutable fields with no locking.
 */
package lib.core.feature.lightbrowser;

import android.os.SystemClock;

/** The light browser's current page session: when it began; a new page starts a new one. */
public class ToolbarSession {

    public long startTime = SystemClock.elapsedRealtime();
    public int count;

    public void reset() {
        startTime = SystemClock.elapsedRealtime();
        // Counts resets: 0 for the first session, 1 after the first new page, and so on.
        count++;
    }
}
