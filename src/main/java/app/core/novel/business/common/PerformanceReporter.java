/*
 * Forwards the reader's timing to the event log as one event per call, with every value but the
 * gid passed as text.
 */
package app.core.novel.business.common;

import pay.widget.purchase.AdEventBus;

/** Reports the reader's timing (start steps, chapter loads) to the statistics log. */
public final class PerformanceReporter {
    private PerformanceReporter() {
    }

    public static void reportReaderStart(long gid, String step, String duration, String value, String extra) {
        // The event type is fixed as "reader_start", and the gid stays a long.
        AdEventBus.logEvent("reader_start", gid, step, duration, value, extra);
    }

    public static void reportPerformance(String type, String gid, String cid, String duration, String value, String extra) {
        // The caller chooses the event type, and the book and chapter ids come as strings.
        AdEventBus.logEvent(type, gid, cid, duration, value, extra);
    }
}
