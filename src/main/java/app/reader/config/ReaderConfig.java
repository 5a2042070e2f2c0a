/*
 * Holds one process-wide flag, volatile so that a change made on any thread is seen by the others.
 */
package app.reader.config;

/** The reader's switches: statsDisabled keeps the reader's statistics events (ReaderUtils.logEvent) unsent. */
public final class ReaderConfig {
    public static volatile boolean statsDisabled;

    private ReaderConfig() {
    }
}
