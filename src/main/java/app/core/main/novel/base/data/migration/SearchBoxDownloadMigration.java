/*
 * Copies rows of the searchboxdownload table, read through the bookshelf data manager singleton,
 * into the given SQLite database column by column inside one transaction. When the manager returns
 * no cursor, it instead builds minimal rows from the system download list: each download id with
 * no row of booktype 0 or 1 gets a row holding only that id. run is the single entry point and
 * does nothing when the database is null. Failures are printed and swallowed, so a caller learns
 * nothing of them; a failed pass ends its transaction without marking it successful, so SQLite
 * rolls that pass back.
 */
package app.core.main.novel.base.data.migration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.download.DownloadColumns;
import novel.core.lib.common.book.Logger;
import app.novel.bookshelf.BookshelfDataManager;
import lib.core.reader.bookshelf.table.SearchboxDownloadColumn;

/**
 * Implements Runnable, so the whole migration can be handed to a thread or executor as one task.
 */
public class SearchBoxDownloadMigration implements Runnable {

    /**
     * Target of every insert and transaction; run checks it for null once and then uses it without
     * further checks.
     */
    public final SQLiteDatabase database;

    /**
     * Keeps the target database for run; nothing is opened or queried until run is called.
     */
    public SearchBoxDownloadMigration(BookshelfUpgrader migration, SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        if (database != null) {
            // Both cursors are declared outside the try so the outer finally can close them
            // whichever branch ran or failed.
            Cursor bookOld = null;
            Cursor downloadOld = null;
            try {
                // A null result selects the rebuild branch below; a non-null cursor, even an empty
                // one, selects the copy branch, which then simply inserts nothing.
                bookOld = BookshelfDataManager.getInstance().queryTable("searchboxdownload");
                if (bookOld != null) {
                    // The transaction is opened only on this branch, and the outer finally ends it
                    // only when bookOld is non-null, so begin and end stay paired; an exception
                    // before setTransactionSuccessful leaves the transaction unmarked and
                    // endTransaction rolls back every row copied so far.
                    database.beginTransaction();
                    System.currentTimeMillis();
                    // Indexes are looked up once, before the loop. getColumnIndex returns -1 for a
                    // name the cursor lacks and none of these is checked, so every listed column,
                    // plus extra1, is expected in the source result.
                    int idIndex = bookOld.getColumnIndex(SearchboxDownloadColumn._id.name());
                    int download_idIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.download_id.name());
                    int is_readIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.is_read.name());
                    int gidIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.gid.name());
                    int viewpositionIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.viewposition.name());
                    int booktypeIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.booktype.name());
                    int bookauthorIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.bookauthor.name());
                    int booknameIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.bookname.name());
                    int bookcoverurlIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.bookcoverurl.name());
                    int booknewchapterIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.booknewchapter.name());
                    int bookupdatetimeIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.bookupdatetime.name());
                    int bookneednewtimeIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.bookneednewtime.name());
                    int booksrcIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.booksrc.name());
                    int bookdownloadinfoIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.bookdownloadinfo.name());
                    int bookneednewIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.bookneednew.name());
                    int bookreadtimeIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.bookreadtime.name());
                    int bookcurrentchapterIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.bookcurrentchapter.name());
                    int attachmentIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.attachment.name());
                    int lastcidIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.lastcid.name());
                    int lastchapterIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.lastchapter.name());
                    int offlineurlIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.offlineurl.name());
                    int offlineurltimeIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.offlineurltime.name());
                    int bookfreeIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.bookfree.name());
                    int autobuyIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.autobuy.name());
                    int viewprogressIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.viewprogress.name());
                    int txtidIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.txtid.name());
                    int bookaccesstimeIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.bookaccesstime.name());
                    int uidIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.uid.name());
                    int operatestatusIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.operatestatus.name());
                    int operatetimeIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.operatetime.name());
                    int currentcidIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.currentcid.name());
                    int chapterProgressIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.chapterprogress.name());
                    int contentTypeIndex = bookOld.getColumnIndex(SearchboxDownloadColumn.contenttype.name());
                    // extra1 has no SearchboxDownloadColumn constant, so its name is written out
                    // both here and where it is stored.
                    int extra1Index = bookOld.getColumnIndex("extra1");
                    while (bookOld.moveToNext()) {
                        ContentValues values = new ContentValues();
                        // Each value is read with the getter matching its column's type and stored
                        // under the same name, so a source row with _id 12 and gid 3 becomes a
                        // target row with _id 12 and gid 3. Numeric getters turn a SQL NULL into 0
                        // while string getters keep it null, so null numbers are written as 0.
                        int _id = bookOld.getInt(idIndex);
                        values.put(SearchboxDownloadColumn._id.name(), _id);
                        int download_id = bookOld.getInt(download_idIndex);
                        values.put(SearchboxDownloadColumn.download_id.name(), download_id);
                        int is_read = bookOld.getInt(is_readIndex);
                        values.put(SearchboxDownloadColumn.is_read.name(), is_read);
                        long gid = bookOld.getLong(gidIndex);
                        values.put(SearchboxDownloadColumn.gid.name(), gid);
                        String viewposition = bookOld.getString(viewpositionIndex);
                        values.put(SearchboxDownloadColumn.viewposition.name(), viewposition);
                        int booktype = bookOld.getInt(booktypeIndex);
                        values.put(SearchboxDownloadColumn.booktype.name(), booktype);
                        String bookauthor = bookOld.getString(bookauthorIndex);
                        values.put(SearchboxDownloadColumn.bookauthor.name(), bookauthor);
                        String bookname = bookOld.getString(booknameIndex);
                        values.put(SearchboxDownloadColumn.bookname.name(), bookname);
                        String bookcoverurl = bookOld.getString(bookcoverurlIndex);
                        values.put(SearchboxDownloadColumn.bookcoverurl.name(), bookcoverurl);
                        String booknewchapter = bookOld.getString(booknewchapterIndex);
                        values.put(SearchboxDownloadColumn.booknewchapter.name(), booknewchapter);
                        long bookupdatetime = bookOld.getLong(bookupdatetimeIndex);
                        values.put(SearchboxDownloadColumn.bookupdatetime.name(), bookupdatetime);
                        long bookneednewtime = bookOld.getLong(bookneednewtimeIndex);
                        values.put(SearchboxDownloadColumn.bookneednewtime.name(), bookneednewtime);
                        String booksrc = bookOld.getString(booksrcIndex);
                        values.put(SearchboxDownloadColumn.booksrc.name(), booksrc);
                        String bookdownloadinfo = bookOld.getString(bookdownloadinfoIndex);
                        values.put(SearchboxDownloadColumn.bookdownloadinfo.name(), bookdownloadinfo);
                        int bookneednew = bookOld.getInt(bookneednewIndex);
                        values.put(SearchboxDownloadColumn.bookneednew.name(), bookneednew);
                        long bookreadtime = bookOld.getLong(bookreadtimeIndex);
                        values.put(SearchboxDownloadColumn.bookreadtime.name(), bookreadtime);
                        String bookcurrentchapter = bookOld.getString(bookcurrentchapterIndex);
                        values.put(SearchboxDownloadColumn.bookcurrentchapter.name(), bookcurrentchapter);
                        // The attachment is copied verbatim as a string; its content is not parsed
                        // here.
                        String str = bookOld.getString(attachmentIndex);
                        values.put(SearchboxDownloadColumn.attachment.name(), str);
                        String lastcid = bookOld.getString(lastcidIndex);
                        values.put(SearchboxDownloadColumn.lastcid.name(), lastcid);
                        String lastchapter = bookOld.getString(lastchapterIndex);
                        values.put(SearchboxDownloadColumn.lastchapter.name(), lastchapter);
                        String offlineurl = bookOld.getString(offlineurlIndex);
                        values.put(SearchboxDownloadColumn.offlineurl.name(), offlineurl);
                        long offlineurltime = bookOld.getLong(offlineurltimeIndex);
                        values.put(SearchboxDownloadColumn.offlineurltime.name(), offlineurltime);
                        String bookfree = bookOld.getString(bookfreeIndex);
                        values.put(SearchboxDownloadColumn.bookfree.name(), bookfree);
                        String autobuy = bookOld.getString(autobuyIndex);
                        values.put(SearchboxDownloadColumn.autobuy.name(), autobuy);
                        // viewprogress and chapterprogress are read as float, so a value stored
                        // with double precision keeps only float precision in the copy.
                        float viewprogress = bookOld.getFloat(viewprogressIndex);
                        values.put(SearchboxDownloadColumn.viewprogress.name(), viewprogress);
                        String txtid = bookOld.getString(txtidIndex);
                        values.put(SearchboxDownloadColumn.txtid.name(), txtid);
                        long bookaccesstime = bookOld.getLong(bookaccesstimeIndex);
                        values.put(SearchboxDownloadColumn.bookaccesstime.name(), bookaccesstime);
                        String uid = bookOld.getString(uidIndex);
                        values.put(SearchboxDownloadColumn.uid.name(), uid);
                        String operatestatus = bookOld.getString(operatestatusIndex);
                        values.put(SearchboxDownloadColumn.operatestatus.name(), operatestatus);
                        long operatetime = bookOld.getLong(operatetimeIndex);
                        values.put(SearchboxDownloadColumn.operatetime.name(), operatetime);
                        String currentcid = bookOld.getString(currentcidIndex);
                        values.put(SearchboxDownloadColumn.currentcid.name(), currentcid);
                        float chapterProgress = bookOld.getFloat(chapterProgressIndex);
                        values.put(SearchboxDownloadColumn.chapterprogress.name(), chapterProgress);
                        int contentType = bookOld.getInt(contentTypeIndex);
                        values.put(SearchboxDownloadColumn.contenttype.name(), contentType);
                        String string = bookOld.getString(extra1Index);
                        values.put("extra1", string);

                        // The _id is copied too, so each source row keeps its key;
                        // SQLiteDatabase.insert reports a failed row, such as one whose _id
                        // already exists, by returning -1 rather than throwing, and the loop goes
                        // on with the next row.
                        database.insert("searchboxdownload", null, values);
                    }
                    // Reached only when every row was handled without an exception; the outer
                    // finally then commits the copy.
                    database.setTransactionSuccessful();
                    System.currentTimeMillis();
                } else {
                    // No old table data: add a row for every download id not yet recorded
                    try {
                        // This branch has its own transaction and its own finally, so the outer
                        // finally, which sees bookOld as null, does not end it a second time.
                        database.beginTransaction();
                        System.currentTimeMillis();
                        String[] projection = {"_id", "hint", "mimetype"};
                        // Uses the static context held by BookshelfUpgrader, which must be set
                        // before run; the query has no selection, so every row the download
                        // provider exposes is visited.
                        downloadOld = BookshelfUpgrader.context.getApplicationContext().getContentResolver().query(
                                DownloadColumns.contentUri,
                                projection,
                                null,
                                null,
                                null);
                        // A null provider cursor skips the loop but still marks the transaction
                        // successful, committing nothing.
                        if (downloadOld != null) {
                            int idIndex = downloadOld.getColumnIndex("_id");
                            while (downloadOld.moveToNext()) {
                                int download_id = downloadOld.getInt(idIndex);
                                Cursor cursor = null;
                                try {
                                    // Looks for an existing row for this download whose booktype
                                    // is 0 or 1; the id is passed as a bound argument while the
                                    // booktype list is fixed in the SQL text.
                                    cursor = database.query("searchboxdownload", null,
                                            SearchboxDownloadColumn.download_id.name() + "=?" + " AND "
                                                    + SearchboxDownloadColumn.booktype.name() + " in ( " +
                                                    "0 , 1)",
                                            new String[]{String.valueOf(download_id)}, null, null, null);
                                    // An empty result means the download has no such row. Example:
                                    // downloads 5 and 7, table holds download_id 5 with booktype 1
                                    // and download_id 7 with booktype 2; only 7 passes, because
                                    // booktype 2 falls outside the list, and a new row for 7 is
                                    // inserted. A null cursor inserts nothing.
                                    if (cursor != null && !cursor.moveToFirst()) {
                                        // Only download_id is set, so every other column is left
                                        // to the table's defaults.
                                        ContentValues values = new ContentValues();
                                        values.put(SearchboxDownloadColumn.download_id.name(), download_id);
                                        database.insert("searchboxdownload", null, values);
                                    }
                                } finally {
                                    // Closed once per download so cursors do not pile up over a
                                    // long download list.
                                    Logger.closeCursor(cursor);
                                }
                            }
                        }
                        System.currentTimeMillis();
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Ending is wrapped separately so a failure here does not prevent the
                            // download cursor below from being closed.
                            database.endTransaction();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        Logger.closeCursor(downloadOld);
                    }
                }
            } catch (Exception e) {
                // Catches failures of the copy branch, including those thrown by queryTable;
                // nothing is rethrown from here.
                e.printStackTrace();
            } finally {
                // Tied to bookOld because only the copy branch began a transaction that can still
                // be open at this point.
                if (bookOld != null) {
                    try {
                        database.endTransaction();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // Cursors are closed after the transaction has ended, whichever branch ran.
                Logger.closeCursor(bookOld);
                Logger.closeCursor(downloadOld);
            }
        }
    }
}
