/*
 * Worker thread that downloads a story's chapters for one download id and reports the outcome. It
 * sets the download record's segment status to 3 on start and to 4 on success, written as JSON
 * into extra_info. On failure it posts a toast through DownloadHandler, sets status -1, clears
 * offline data and the chapter cache, cancels the download and deletes the gid's shelf row.
 * DownloadCallback gets the result on both paths.
 */
package i.c.j.h0.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.config2.ConfigStore;
import app.reader.state.ChapterCache;
import novel.util.NovelUtils;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.db.DeleteTask;
import app.common.feature.download.core.DownloadContract;

import com.example.novelaarmerge.R;

import lib.base.novel.app.AppHolder;
import lib.base.novel.chapter.ChapterDownloader;
import app.data.schema.ShelfColumns;
import lib.base.novel.task.story.StoryDownloadManager;

import org.json.JSONObject;

public class DownloadThread extends Thread {
    public static final boolean DEBUG = ConfigStore.debugEnabled;
    /**
     * Bound to the main looper so failure toasts are shown on the UI thread rather than this
     * worker.
     */
    public final Handler handler = new DownloadHandler(this, Looper.getMainLooper());
    public DownloadCallback callback;
    public long downloadId;
    public String fileName;
    public String url;
    public long totalSize;

    public DownloadThread(long downloadId, String fileName, String url, long totalSize,
                          DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.url = url;
        this.totalSize = totalSize;
    }

    /**
     * Replaces the whole extra_info column of the downloads row with a fresh JSON of the status
     * and the current time, so no other keys in that column survive.
     */
    public void updateSegmentStatus(long id, int status) {
        ContentValues contentValues = new ContentValues();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("segment_status", status);
            jSONObject.put("status_timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        contentValues.put("extra_info", jSONObject.toString());
        Context context = AppHolder.appContext;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DownloadContract.Downloads.CONTENT_URI;
        String[] args = new String[]{String.valueOf(id)};
        contentResolver.update(uri, contentValues, "_id = ?", args);
    }

    @Override
    public void run() {
        super.run();
        updateSegmentStatus(this.downloadId, 3);
        long gid = StoryDownloadUtils.getGidByDownloadId(this.downloadId);
        // The gid may not be stored yet; look it up again up to two times.
        int retries = 2;
        // For example, a first lookup of -1 followed by 17 on the retry 600 ms later proceeds with
        // 17; if both retries fail, the negative gid is still passed on.
        while (gid < 0 && retries > 0) {
            retries--;
            try {
                Thread.sleep(600);
                gid = StoryDownloadUtils.getGidByDownloadId(this.downloadId);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Context context = AppHolder.appContext;
        ChapterDownloader.init(context);
        int result = ChapterDownloader.download(gid, this.fileName, this.url, this.totalSize);
        if (result < 0) {
            Handler handler = this.handler;
            Resources resources = context.getResources();
            // -101 selects the unmounted-storage text, -100 the low-space text, and any other
            // negative code the generic failure text.
            if (result == -101) {
                handler.obtainMessage(0, resources.getString(R.string.novel_sd_unmount)).sendToTarget();
            } else if (result == -100) {
                handler.obtainMessage(0, resources.getString(R.string.download_noenough_space)).sendToTarget();
            } else {
                handler.obtainMessage(0, resources.getString(R.string.novel_update_fail)).sendToTarget();
            }
            updateSegmentStatus(this.downloadId, -1);
            NovelUtils.clearOfflineData(String.valueOf(gid));
            ChapterCache.clear(gid);
            StoryDownloadManager.getInstance(context).cancelDownload(true, this.downloadId);
            BookshelfDataManager shelfDatabase = BookshelfDataManager.getInstance();
            shelfDatabase.pendingNotify = true;
            String selection = ShelfColumns.gid + "=?";
            String[] selectionArgs = {String.valueOf(gid)};
            // Queues removal of the shelf row whose gid matches; pendingNotify is set on the shelf
            // manager before the task is queued.
            shelfDatabase.execute(new DeleteTask(shelfDatabase, selection, selectionArgs), null);
        } else {
            updateSegmentStatus(this.downloadId, 4);
        }
        // Runs after the status update on both paths; DownloadCallback reports only positive
        // results.
        this.callback.notifyResult(result);
    }
}
