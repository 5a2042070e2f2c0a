/*
 * Holds the one session every caller shares.
 */
package app.core.novel.reader.session;

/** Holds the reading session. */
public final class ReaderStateHolder {
    public static final ReaderSession session = new ReaderSession();
}
