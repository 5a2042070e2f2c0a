/*
 * Keeps the reader's progress and the time of its last commit.
 */
package app.core.novel.reader.session;

import app.reader.chapter.ReadProgress;

/** The reading session: the book's progress as the reader last told it, and when it was committed. */
public class ReaderSession {
    /**
     * Volatile so that progress set on one thread is seen by reads on another; committedAt has no
     * such guarantee.
     */
    public volatile ReadProgress progress;
    public long committedAt;

    /** Marks the session's state as reported. */
    public void commit() {
        committedAt = System.currentTimeMillis();
    }
}
