/*
 * Starts a content load task for a book's catalog, passing on the gid, the optional lastCid and
 * the callback.
 */
package app.core.novel.reader.catalog;

import app.core.net.AdLoadCallback;
import sdk.novel.reader.data.task.ContentLoadTask;

/** The book's catalog for a whole-book download: the content server's catalog (from lastCid on, when set). */
public class CatalogRequest {
    public final long gid;
    public String lastCid;
    public AdLoadCallback callback;

    public CatalogRequest(long gid) {
        this.gid = gid;
    }

    /** Sends the request; false when it cannot start. */
    public boolean start() {
        ContentLoadTask task = new ContentLoadTask(gid, lastCid);
        // The callback is copied when start runs, so it must be set before start; setting it
        // afterwards does not reach the task.
        task.callback = callback;
        return task.start();
    }
}
