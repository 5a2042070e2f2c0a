/*
 * Every query, update and delete first goes through where(), which rejects unknown uris. For a uri
 * ending in an id, where() adds an _id condition and its argument after the caller's own. Writes
 * stamp lastmod and, when rows changed, notify the content uri so its observers requery. insert
 * lets the download helper add values before the row is written and report the new row afterwards.
 * delete collects the matching ids before removing rows so the helper hears of each one.
 */
package com.baidu.searchbox.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.common.feature.download.core.DownloadContract;
import app.common.feature.download.manager.DownloadHelper;

/**
 * The downloads provider (authority {@link DownloadContract#AUTHORITY}): the downloads table in
 * SQLite ("downloads.db"), at my_downloads and all_downloads (each with /id for one row). A new row
 * waits (status 190) for {@link DownloadService}, which it starts; the download helper keeps its
 * records beside each row that comes and goes. Every change is told at my_downloads, which the
 * service hears.
 */
public class DownloadProvider extends ContentProvider {
    private static final String TABLE = "downloads";
    /**
     * Code 1 is a whole table and code 2 a single row. my_downloads and all_downloads map to the
     * same codes, so both reach the same rows.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(DownloadContract.AUTHORITY, "my_downloads", 1);
        MATCHER.addURI(DownloadContract.AUTHORITY, "my_downloads/#", 2);
        MATCHER.addURI(DownloadContract.AUTHORITY, "all_downloads", 1);
        MATCHER.addURI(DownloadContract.AUTHORITY, "all_downloads/#", 2);
    }

    /**
     * Set in onCreate, which the platform runs before the provider's other calls, so the other
     * methods use it without a null check.
     */
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Columns such as status (190), total_bytes (-1) and gid (-1) take these defaults
                // when an insert leaves them out.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, hint TEXT,"
                        + " _data TEXT, mimetype TEXT, destination INTEGER DEFAULT 0, visibility INTEGER DEFAULT 1,"
                        + " control INTEGER DEFAULT 0, status INTEGER DEFAULT 190, numfailed INTEGER DEFAULT 0,"
                        + " retry_after INTEGER DEFAULT 0, lastmod INTEGER, notificationpackage TEXT, notificationclass TEXT,"
                        + " useragent TEXT, referer TEXT, total_bytes INTEGER DEFAULT -1, current_bytes INTEGER DEFAULT 0,"
                        + " scanned INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, mediaprovider_uri TEXT, extra_info TEXT,"
                        + " no_integrity INTEGER DEFAULT 0, gid INTEGER DEFAULT -1, title TEXT, description TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Any uri that is not a single row, including one the matcher rejects, reports the
        // directory type.
        return MATCHER.match(uri) == 2 ? "vnd.android.cursor.item/download" : "vnd.android.cursor.dir/download";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        // The argument order is the caller's arguments, then the id, which matches the order of
        // the placeholders where() builds.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where, args.toArray(new String[0]),
                null, null, sortOrder);
        // Cursors watch the content uri, so changed() wakes them whichever table name they were
        // queried through.
        cursor.setNotificationUri(getContext().getContentResolver(), DownloadContract.Downloads.CONTENT_URI);
        return cursor;
    }

    /** A new download (status 190 unless given): its row, the helper's record of it, and the service started. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A copy, so stamping lastmod and the helper's additions leave the caller's values
        // untouched.
        ContentValues row = new ContentValues(values);
        row.put("lastmod", System.currentTimeMillis());
        DownloadHelper.DownloadHelperHolder.get().appendValues(row);
        // SQLite returns -1 on failure. The caller then gets null, and nothing is notified or
        // started.
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        if (id < 0) {
            return null;
        }
        Uri added = ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, id);
        // The helper gets the caller's original values, not the stamped row.
        DownloadHelper.DownloadHelperHolder.get().onDownloadInserted(values, added, true, 1);
        changed();
        Context context = getContext();
        context.startService(new Intent(context, DownloadService.class));
        return added;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        ContentValues row = new ContentValues(values);
        // Overrides any lastmod the caller passed.
        row.put("lastmod", System.currentTimeMillis());
        int count = helper.getWritableDatabase().update(TABLE, row, where, args.toArray(new String[0]));
        // Observers hear only when at least one row changed.
        if (count > 0) {
            changed();
        }
        return count;
    }

    /** Removes downloads; the helper hears of each (its records and the shelf follow). */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        SQLiteDatabase db = helper.getWritableDatabase();
        List<Long> ids = new ArrayList<>();
        // The ids are read with the same selection before the delete, because the rows are gone
        // afterwards.
        try (Cursor cursor = db.query(TABLE, new String[]{"_id"}, where, args.toArray(new String[0]), null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        int count = db.delete(TABLE, where, args.toArray(new String[0]));
        for (long id : ids) {
            DownloadHelper.DownloadHelperHolder.get().onDownloadRemoved(id);
        }
        if (count > 0) {
            changed();
        }
        return count;
    }

    /** The caller's selection, narrowed to the uri's row when it names one. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        int match = MATCHER.match(uri);
        // UriMatcher.match returns NO_MATCH (-1) for a uri it does not know.
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // The caller's arguments go first because their placeholders come first in the combined
        // clause.
        if (selectionArgs != null) {
            java.util.Collections.addAll(args, selectionArgs);
        }
        if (match == 1) {
            return selection;
        }
        args.add(uri.getLastPathSegment());
        // Example: my_downloads/5 with selection "deleted = ?" and args ["1"] gives "(deleted = ?)
        // AND _id = ?" with ["1", "5"]. With no selection it gives "_id = ?" with ["5"].
        return TextUtils.isEmpty(selection) ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(DownloadContract.Downloads.CONTENT_URI, null);
    }
}
