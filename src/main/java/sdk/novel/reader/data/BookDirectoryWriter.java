/*
 * Wraps one catalog write as a Runnable for TaskExecutor.postTask. It keeps the catalog object
 * itself, so the file gets whatever that object holds when run executes.
 */
package sdk.novel.reader.data;

import novel.util.NovelUtils;
import sdk.novel.reader.data.model.CatalogInfo;

/** Writes a book's catalog to its catalog file, off the main thread. */
public class BookDirectoryWriter implements Runnable {
    public final CatalogInfo catalog;
    public final String gid;

    public BookDirectoryWriter(CatalogInfo catalog, String gid) {
        this.catalog = catalog;
        this.gid = gid;
    }

    @Override
    public void run() {
        NovelUtils.writeCatalogFile(gid, catalog);
    }
}
