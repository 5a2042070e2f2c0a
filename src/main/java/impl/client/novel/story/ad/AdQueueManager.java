/*
 * Shared holder of one AdIdQueue; the field is public and can be replaced.
 */
package impl.client.novel.story.ad;

import impl.client.novel.story.AdIdQueue;

/** Holds the reader's ad id queue. */
public class AdQueueManager {
    public AdIdQueue queue = new AdIdQueue();

        private static final AdQueueManager INSTANCE = new AdQueueManager();

        public static AdQueueManager getInstance() {
            return INSTANCE;
        }
}
