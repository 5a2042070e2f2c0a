/*
 * Plain holder of an id list and a refill counter.
 */
package impl.client.novel.story;

import java.util.ArrayList;
import java.util.List;
import core.client.reader.download.task.AdIdEntry;

/** The ad ids queued for the reader's ad slots, oldest first; refill only counts, and nothing in the build queues ids. */
public class AdIdQueue {
    /**
     * The oldest entry is at index 0.
     */
    public final List<AdIdEntry> ids = new ArrayList<>();
    public int refills;

    public void refill() {
        refills++;
    }
}
