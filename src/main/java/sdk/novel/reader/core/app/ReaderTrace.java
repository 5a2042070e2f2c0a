/*
 * Formats error and report events into single debug log lines under the tag ReaderTrace, with the
 * book marked as "gid=".
 */
package sdk.novel.reader.core.app;

import app.novel.NovelLog;

/**
 * The reader's start trace: errors (code, message, book, chapter) and timings, to the log; no
 * statistics service is part of this build.
 */
public final class ReaderTrace {
    public static volatile boolean reloadFlag;
    /**
     * Set once when the class loads. Like reloadFlag it is volatile, so a value written on one
     * thread is seen on the others.
     */
    public static volatile long startTime = System.currentTimeMillis();

    private ReaderTrace() {
    }

    public static void error(String code, String message, String gid, String extra) {
        NovelLog.debug("ReaderTrace", "error " + code + " " + message + " gid=" + gid + " " + extra);
    }

    public static void report(String event, String type, String value, String gid, String extra) {
        NovelLog.debug("ReaderTrace", event + " " + type + " " + value + " gid=" + gid + " " + extra);
    }
}
