/*
 * Runnable that removes shelf rows and their downloads for a map of gid to download id pairs. For
 * each entry it marks the shared bookshelf data manager as pending a notify and queues a delete of
 * the row matching both ids. It then removes the download through the download manager when one is
 * set. Only the map is kept from the constructor.
 */
package app.novel.shelf.free;

import android.util.Log;

import app.data.schema.ShelfColumns;
import app.download.DownloadManager;
import app.io.CloseUtils;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.db.DeleteTask;
import novel.sdk.core.host.runtime.AdSdkManager;
import app.util.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class DuplicateItemRemover implements Runnable {
    /**
     * Keys are gids and values are download ids, both Long; run unboxes each value, so a null
     * value fails with a NullPointerException.
     */
    public final HashMap gidDownloadIds;

    public DuplicateItemRemover(BookshelfManager bookshelfManager, HashMap hashMap) {
        this.gidDownloadIds = hashMap;
    }

    @Override
    public void run() {
        for (Long gid : (Set<Long>) this.gidDownloadIds.keySet()) {
            Long downloadId = (Long) this.gidDownloadIds.get(gid);
            BookshelfDataManager dataManager = BookshelfDataManager.getInstance();
            long gidValue = gid;
            long downloadIdValue = downloadId;
            dataManager.pendingNotify = true;
            // The row delete needs both ids non-negative; gid 12 with download id -1 skips it, and
            // the download check below skips too.
            if (gidValue >= 0 && downloadIdValue >= 0) {
                StringBuilder selectionBuilder = new StringBuilder();
                StringUtils.append(ShelfColumns.gid, selectionBuilder, " = ?  AND ");
                StringUtils.append(ShelfColumns.download_id, selectionBuilder, " = ? ");
                String selection = StringUtils.build(dataManager, selectionBuilder);
                String[] selectionArgs = {String.valueOf(gidValue), String.valueOf(downloadIdValue)};
                dataManager.execute(new DeleteTask(dataManager, selection, selectionArgs), null);
            }
            // Download removal depends only on the download id, so gid -1 with download id 5 still
            // removes download 5.
            if (downloadId >= 0) {
                BookshelfDataManager downloadDataManager = BookshelfDataManager.getInstance();
                long[] downloadIds = {downloadId};
                downloadDataManager.pendingNotify = true;
                try {
                    new ArrayList<>();
                    DownloadManager downloadManager = downloadDataManager.downloads.manager;
                    if (downloadManager != null) {
                        downloadManager.remove(downloadIds);
                    }
                } finally {
                    CloseUtils.closeSafely(null);
                }
            }
            if (AdSdkManager.DEBUG) {
                Log.d(BookshelfManager.getTag(), "del same gid item success gid = " + gid + " downloadId = " + downloadId);
            }
        }
    }
}
