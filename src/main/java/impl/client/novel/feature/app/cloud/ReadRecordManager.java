/*
 * Process-wide singleton holding the gids of books being downloaded, a sync counter, and the
 * current account and token. reset switches accounts and empties the downloading set. New-chapter
 * marks are cleared through BookshelfDataManager.
 */
package impl.client.novel.feature.app.cloud;

import android.content.Context;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import app.novel.bookshelf.BookshelfDataManager;

/**
 * The reader's read records: which books are downloading, their new-chapter marks, and syncing
 * progress to the cloud (no cloud in this build: syncs are counted).
 */
public class ReadRecordManager {
    /**
     * A synchronized set lets gids be toggled from several threads. Adding a gid already present,
     * or removing a missing one, changes nothing.
     */
    public final Set<Long> downloading = Collections.synchronizedSet(new HashSet<Long>());
    public int syncCount;
    public String account = "";
    public String token = "";

        private static final ReadRecordManager INSTANCE = new ReadRecordManager();

        public static ReadRecordManager getInstance() {
            return INSTANCE;
        }

    public void setDownloading(long gid, boolean on) {
        if (on) {
            downloading.add(gid);
        } else {
            downloading.remove(gid);
        }
    }

    /** The book's new chapters have been seen. */
    public void clearNewChapterMark(long gid) {
        // Passes 0 as the mark value for this gid.
        BookshelfDataManager.getInstance().markUpdated(gid, 0);
    }

    public void syncProgress(Context context, long gid, boolean force) {
        syncCount++;
    }

    /** Starts over for another account. */
    public void reset(String account, String token) {
        this.account = account;
        this.token = token;
        // syncCount is kept across accounts.
        downloading.clear();
    }
}
