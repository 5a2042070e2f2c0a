/*
 * Reads and writes book rows in the searchboxdownload table through the writable database of the
 * DownloadDatabase singleton, which db() fetches on each call. Lookups map a download id to a gid,
 * list every row with a positive gid as a BookDetail, and decide whether a download belongs to a
 * book. saveStoryRecord first tries to update the book's existing booktype 1 row and inserts only
 * when no row changed. Throughout, a row whose gid is 0 or less counts as having no book.
 */
package i.c.j.h0.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.common.feature.download.manager.DownloadHelper;
import app.common.model.BookDetail;
import app.config2.ConfigStore;
import download.db.DownloadDatabase;
import lib.base.novel.app.AppHolder;
import lib.base.novel.store.schema.DownloadColumn;

/**
 * The books' download records (the searchboxdownload table of DownloadDatabase): which download
 * holds which book (booktype 1: a book downloaded whole).
 */
public final class StoryDownloadUtils {
    public static final boolean DEBUG = ConfigStore.debugEnabled;

    private StoryDownloadUtils() {
    }

    private static SQLiteDatabase db() {
        // Every query and the update go through this handle, while saveStoryRecord's insert goes
        // through the DownloadDatabase instance's insertRecord.
        return DownloadDatabase.getInstance(AppHolder.appContext).helper.getWritableDatabase();
    }

    /** The book a download holds; -1 when no record names it. */
    public static long getGidByDownloadId(long downloadId) {
        // Only rows with a positive gid match, so a download row without a book gives -1 just as a
        // missing row does. Try-with-resources closes the cursor.
        try (Cursor cursor = db().query("searchboxdownload", new String[]{DownloadColumn.gid.name()},
                DownloadColumn.download_id.name() + " = ? AND " + DownloadColumn.gid.name() + " > 0",
                new String[]{String.valueOf(downloadId)}, null, null, null)) {
            // Column 0 is gid, the only projected column. When several rows match, the first one
            // returned wins.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** The downloaded books, as shelf entries (gid, download id, type, name, last chapter). */
    public static List<BookDetail> getBookshelfEntries() {
        List<BookDetail> books = new ArrayList<>();
        // A null projection reads every column, so each column is looked up by name.
        // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks one of them.
        try (Cursor cursor = db().query("searchboxdownload", null, DownloadColumn.gid.name() + " > 0", null,
                null, null, null)) {
            while (cursor.moveToNext()) {
                BookDetail book = new BookDetail();
                book.gId = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadColumn.gid.name()));
                book.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadColumn.download_id.name()));
                book.type = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadColumn.booktype.name()));
                book.novelName = cursor.getString(cursor.getColumnIndexOrThrow(DownloadColumn.bookname.name()));
                book.lastCid = cursor.getString(cursor.getColumnIndexOrThrow(DownloadColumn.lastcid.name()));
                books.add(book);
            }
        }
        return books;
    }

    /** A book's download: of the story mime type, or one a book record names. */
    public static boolean isStoryDownload(long downloadId, String mimeType) {
        // The mime type check comes first and short-circuits, so the database is queried only when
        // the type differs. TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(mimeType, DownloadHelper.DownloadHelperHolder.get().getStoryMimeType())
                || getGidByDownloadId(downloadId) > 0;
    }

    /**
     * Keeps the record of a book's new download (the provider's values give its gid and name): the
     * book's earlier record takes the new download id (code 2), else a new record is added (the
     * code as given).
     */
    public static int saveStoryRecord(ContentValues values, ContentValues record, int code, long downloadId) {
        // record is changed in place: gid, booktype 1 and the name from the hint value are added
        // to whatever the caller put in it. It then serves both as the update's values and as the
        // insert's row.
        Long gid = values.getAsLong("gid");
        record.put(DownloadColumn.gid.name(), gid);
        record.put(DownloadColumn.booktype.name(), 1);
        record.put(DownloadColumn.bookname.name(), values.getAsString("hint"));
        // Matching on gid and booktype 1 reuses the book's existing row. For example, gid 42
        // downloaded again updates that row instead of adding a second one, and the count of rows
        // changed decides the result.
        int updated = db().update("searchboxdownload", record, DownloadColumn.gid.name() + " = ? AND "
                + DownloadColumn.booktype.name() + " = 1", new String[]{String.valueOf(gid)});
        if (updated > 0) {
            // 2 tells the caller that the old record was reused. The given code is returned
            // unchanged only after an insert.
            return 2;
        }
        DownloadDatabase.getInstance(AppHolder.appContext).insertRecord(record);
        return code;
    }
}
