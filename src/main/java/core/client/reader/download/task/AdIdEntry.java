/*
 * Holds one mutable ad id string, null until set.
 */
package core.client.reader.download.task;

/** One queued ad id (AdIdQueue) for the reader's ad slots; nothing in the build fills the queue. */
public class AdIdEntry {
    public String adId;
}
