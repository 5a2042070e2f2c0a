/*
 * Keeps the reader's start timestamp and flags in static fields and forwards each start step
 * unchanged to AdEventBus.logEvent.
 */
package impl.client.novel.feature.app;

import pay.widget.purchase.AdEventBus;

/**
 * Times a reader's start: when it began, which chapter it opens and whether from cache; steps are
 * written to the statistics log.
 */
public final class ReaderStartTimer {
    public static long sStartTime;
    public static int sChapterIndex;
    public static boolean sUseCache;

    private ReaderStartTimer() {
    }

    public static void markStart() {
        sStartTime = System.currentTimeMillis();
    }

    /** One step of the start: its event, what it did, how long it took (ms) and two free values. */
    public static void report(String event, String step, String duration, String value, String extra) {
        // All five values are strings, so callers format numbers such as durations themselves.
        AdEventBus.logEvent(event, step, duration, value, extra);
    }
}
