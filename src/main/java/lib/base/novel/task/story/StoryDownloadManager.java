/*
 * Wraps the downloads content provider for book downloads. startDownload inserts a row; the
 * success, cancel and mime-type methods update or delete that row by id through the Uri built by
 * row. Success is passed to the download helper, and start messages to the user, on the main
 * thread. One instance is shared per application context.
 */
package lib.base.novel.task.story;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.common.feature.download.core.DownloadContract;
import app.common.feature.download.manager.DownloadHelper;
import app.toast.ToastBuilder;
import novelsdk.core.base.util.net.env.NovelNavigator;
import pay.widget.purchase.AdEventBus;

/**
 * The books' (stories') downloads in the downloads provider: a book's download is a row of the
 * story mime type that carries the book's gid; the service hands it to the download helper, which
 * tells this manager how it ended.
 */
public final class StoryDownloadManager {
    /**
     * Replaced by getInstance whenever the caller's application context differs from the one this
     * instance holds.
     */
    private static StoryDownloadManager instance;

    public final Context context;

    private StoryDownloadManager(Context context) {
        // Holds the application context, so the shared static instance does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /** The application's one manager (a new application, as under test, gets its own). */
    public static synchronized StoryDownloadManager getInstance(Context context) {
        // Compares by identity, so calls from the same application always reuse the instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new StoryDownloadManager(context);
        }
        return instance;
    }

    /**
     * Asks for a book's download from the url (the content server's chapter pack): a provider row
     * (kept in the app's cache, its progress notified while it runs); its id, or -1.
     */
    public long startDownload(long gid, String url, String name) {
        ContentValues values = new ContentValues();
        values.put("uri", url);
        values.put("hint", name);
        values.put("title", name);
        values.put("gid", gid);
        values.put("mimetype", DownloadHelper.DownloadHelperHolder.get().getStoryMimeType());
        values.put("destination", 1);
        values.put("visibility", 0);
        Uri row = context.getContentResolver().insert(DownloadContract.Downloads.CONTENT_URI, values);
        // insert returns null when the provider refuses the row; otherwise parseId reads the id at
        // the end of the returned Uri.
        return row == null ? -1 : ContentUris.parseId(row);
    }

    /** The content server's pack of the book's chapters (ids joined by "|"; every chapter when empty). */
    public static String getDownloadUrl(long gid, String cids) {
        // Uri.encode escapes the | separators. Example: gid 12 with cids "a|b" gives the host plus
        // /boxnovel/download?gid=12&cids=a%7Cb; with null or empty cids, no cids parameter is
        // added.
        return NovelNavigator.getHostUrl() + "/boxnovel/download?gid=" + gid
                + (TextUtils.isEmpty(cids) ? "" : "&cids=" + Uri.encode(cids));
    }

    /** A download was added: the user is told that it started (code 1; 2: the book was downloaded before). */
    public void onDownloadAdded(int code) {
        // Any code other than 2 shows the started message. The toast is posted to the main thread,
        // so this method may be called from any thread.
        AdEventBus.runOnMainThread(() -> ToastBuilder.makeFromResource(context,
                code == 2 ? R.string.novel_download_again : R.string.novel_download_started).showLegacy(false));
    }

    /**
     * The book's chapters are kept: its row is done (all its bytes), and the helper hears of it on the
     * main thread (it tells the user and the shelf).
     */
    public void notifyDownloadSuccess(long downloadId, String url, String name, String path, int category, String extra) {
        ContentValues values = new ContentValues();
        values.put("status", DownloadContract.DownloadContractStatus.STATUS_SUCCESS);
        // Sets current_bytes to the row's total_bytes; if the row cannot be read, getTotalBytes
        // returns -1 and -1 is written.
        values.put("current_bytes", getTotalBytes(downloadId));
        // The row is updated synchronously before the helper's callback is queued, so the helper
        // sees a completed row.
        context.getContentResolver().update(row(downloadId), values, null, null);
        AdEventBus.runOnMainThread(() -> DownloadHelper.DownloadHelperHolder.get().onDownloadSuccess(downloadId, url, name,
                path, category, extra));
    }

    /** Ends downloads: their rows go (with their files and notifications), or are only marked cancelled. */
    public void cancelDownload(boolean remove, long... downloadIds) {
        // Each id is handled on its own; an id with no matching row changes nothing and raises no
        // error.
        for (long id : downloadIds) {
            if (remove) {
                context.getContentResolver().delete(row(id), null, null);
            } else {
                ContentValues values = new ContentValues();
                values.put("status", DownloadContract.DownloadContractStatus.STATUS_CANCELED);
                context.getContentResolver().update(row(id), values, null, null);
            }
        }
    }

    public long getTotalBytes(long downloadId) {
        try (Cursor cursor = context.getContentResolver().query(row(downloadId), new String[]{"total_bytes"}, null, null, null)) {
            // Returns -1 when the query gives no cursor or no row. try-with-resources closes the
            // cursor and skips the close when the cursor is null.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    public void updateMimeType(long downloadId, String mimeType) {
        ContentValues values = new ContentValues();
        values.put("mimetype", mimeType);
        // Replaces only the row's mime type; no other column changes.
        context.getContentResolver().update(row(downloadId), values, null, null);
    }

    private static Uri row(long downloadId) {
        // Appends the id to the downloads content Uri, so id 7 gives CONTENT_URI/7.
        return ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, downloadId);
    }
}
