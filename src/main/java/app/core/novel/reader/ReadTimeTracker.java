/*
 * Keeps reading time in static fields shared by every caller. startTracking marks a start, and
 * commitPending folds the time since then into pending and then into committed. flushPending drops
 * pending time, and stopTracking clears the start.
 */
package app.core.novel.reader;

/**
 * Tracks reading time while the reader shows a book: time runs between start and stop, pending time
 * is committed or dropped.
 */
public final class ReadTimeTracker {
    public static boolean enabled = true;
    public static long startedAt;
    public static long pending;
    public static long committed;

    private ReadTimeTracker() {
    }

    public static void startTracking() {
        // Restarting overwrites the mark, so any running time not yet committed is not counted.
        startedAt = System.currentTimeMillis();
    }

    public static void stopTracking() {
        // Clears the mark without adding the running time, so calling commitPending before this
        // keeps that interval and the reverse order does not.
        startedAt = 0;
    }

    /** Drops the time not committed. */
    public static void flushPending() {
        pending = 0;
    }

    /** Adds the time since the start to what is committed. */
    public static void commitPending() {
        // E.g. startedAt 1000 and now 4000 add 3000 to pending, and the mark moves to now so the
        // same span is not counted twice.
        if (startedAt > 0) {
            pending += System.currentTimeMillis() - startedAt;
            startedAt = System.currentTimeMillis();
        }
        // Runs even when stopped, so pending time added earlier is still committed.
        committed += pending;
        pending = 0;
    }
}
