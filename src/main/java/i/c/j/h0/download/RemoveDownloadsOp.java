/*
 * DbOperation that removes the searchboxdownload rows for a set of ids. It first queries the rows
 * matching the ids, the type condition and the user filter, and calls
 * NovelServiceLocator.onBookRemoved for each row with a positive gid. Then it deletes rows by ids
 * alone. Both steps run on the database passed to execute.
 */
package i.c.j.h0.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.base.novel.shelf.data.db.DbOperation;

import app.reader.chapter.NovelServiceLocator;
import download.db.DownloadDatabase;
import lib.base.novel.store.schema.DownloadColumn;

import support.ui.anim.util.InterpolatorFactory;

public class RemoveDownloadsOp extends DbOperation {
    public final DownloadDatabase dbHelper;
    public final long[] ids;
    @Override
    public boolean execute(SQLiteDatabase database) {
        // A failure in the notify pass is caught here, so the delete below still runs.
        Cursor cursor=null;
        try {
            cursor = database.query("searchboxdownload", null,
                    DownloadDatabase.getWhereClauseForIdsAndType(this.ids) + this.dbHelper.getUserFilterClause(),
                    DownloadDatabase.toStringArray(this.ids), null, null, null);
            if (cursor != null) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    long gId = cursor.getLong(cursor.getColumnIndex(DownloadColumn.gid.name()));
                    int bookType = cursor.getInt(cursor.getColumnIndex(DownloadColumn.booktype.name()));
                    // Rows with a gid of 0 or below trigger no removal notice.
                    if (gId > 0) {
                        NovelServiceLocator locator = NovelServiceLocator.getInstance(DownloadDatabase.appContext);
                        String valueOf = String.valueOf(gId);
                        locator.onBookRemoved();
                    }
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            if (DownloadDatabase.DEBUG) {
                e.printStackTrace();
            }
        }finally {
            InterpolatorFactory.closeSafely(cursor);
        }

        try {
            // Deletion uses getWhereClauseForIds with the same id arguments as the query.
            database.delete("searchboxdownload", DownloadDatabase.getWhereClauseForIds(this.ids),
                    DownloadDatabase.toStringArray(this.ids));
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return true;
        }
    }

    public RemoveDownloadsOp(DownloadDatabase downloadDatabase, long[] idArray){
        super();
        this.dbHelper=downloadDatabase;
        this.ids=idArray;
    }



}
