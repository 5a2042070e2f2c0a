/*
 * Holds no data; the store that keeps one decides when it changes.
 */
package data.bookmarks;

/** Whether the bookmark store's file task is running (PROCESSING: later tasks wait in its queue). */
public enum ProcessState {
    PROCESSING,
    PROCESSED
}
