/*
 * DbOperation that deletes the searchboxdownload rows for one gid whose booktype is negative; the
 * DownloadDatabase argument is not stored.
 */
package i.c.j.h0.download;

import android.database.sqlite.SQLiteDatabase;

import app.base.novel.shelf.data.db.DbOperation;

import download.db.DownloadDatabase;
import lib.base.novel.store.schema.DownloadColumn;

public class DeleteDownloadOp extends DbOperation {

    public final long downloadId;
    @Override
    public boolean execute(SQLiteDatabase database) {
        try {
            // Only rows with a negative booktype match, so rows for the same gid with booktype
            // zero or above stay; the gid is bound as a string argument.
            database.delete("searchboxdownload", DownloadColumn.gid + " = ? AND " + DownloadColumn.booktype + " < 0 ", new String[]{String.valueOf(this.downloadId)});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public DeleteDownloadOp(DownloadDatabase downloadDatabase, long downloadId){
        super();
        this.downloadId = downloadId;
    }
}
