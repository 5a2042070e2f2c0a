package core.client.reader.download.task;

/** One queued ad id (AdIdQueue) for the reader's ad slots; [ads] fills the queue. */
public class AdIdEntry {
    public String adId;
}
