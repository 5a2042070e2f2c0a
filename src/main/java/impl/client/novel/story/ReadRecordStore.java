/*
 * Static slot that holds one shared ReadRecordState, created when the class loads.
 */
package impl.client.novel.story;

/** Holds the read record's state. */
public final class ReadRecordStore {
    public static ReadRecordState sState = new ReadRecordState();
}
