/*
 * Implements the download library's DownloadHelper hooks for story downloads, keeping records in
 * the searchboxdownload table of DownloadDatabase. onDownloadInserted writes a companion row for
 * each new download, resolveMimeType tags story downloads with text/plain-story, and
 * startStoryDownload runs the chapter download on a DownloadThread that reports back through
 * DownloadCallback. onDownloadSuccess clears the book's rows and toasts the new chapter count;
 * onDownloadRemoved deletes records, raises the book type and refreshes reading progress. Many
 * other hooks return fixed keys, constants or null.
 */
package i.c.j.h0.download;

import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import pay.widget.purchase.AdEventBus;
import app.base.novel.reader.ChapterUpdate;
import novel.util.NovelUtils;
import app.common.model.BookDetail;
import app.base.novel.reader.task.BookshelfSyncTask;
import reader.sdk.core.discovery.novel.tab.BookShelfEvent;
import app.common.feature.download.manager.DownloadHelper;
import app.common.feature.download.core.DownloadInfo;
import sdk.novel.text.util.TextUtil;
import app.base.stats.DownloadStats;

import com.baidu.searchbox.OpenDownloadReceiver;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import lib.base.novel.app.AppHolder;
import lib.base.novel.chapter.ChapterDownloader;
import novel.download.DownloadEntry;
import app.reader.chapter.NovelServiceLocator;
import download.db.DownloadDatabase;
import lib.base.novel.store.schema.DownloadColumn;
import lib.base.novel.task.story.StoryDownloadManager;
import app.toast.ToastBuilder;

import support.ui.anim.util.InterpolatorFactory;

import java.util.HashMap;
import java.util.Iterator;

public class DownloadManagerImpl implements DownloadHelper {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getStoragePath() {
        return null;
    }

    /**
     * The cursor is returned open; the caller owns it and has to close it.
     */
    @Override
    public Cursor queryDownload(long gid) {
        DownloadDatabase database = DownloadDatabase.getInstance(AppHolder.appContext);
        Cursor queryDownloadsByGidDirect = database.queryDownloadsByGidDirect(gid);
        return queryDownloadsByGidDirect;
    }

    // True unless a read record exists for the download; errors also count as unread.
    @Override
    public boolean isDownloadUnread(long downloadId) {
        DownloadDatabase database = DownloadDatabase.getInstance(AppHolder.appContext);
        final SQLiteDatabase readableDatabase = database.helper.getReadableDatabase();
        String[] qryColumns = new String[]{DownloadColumn.is_read.name()};
        // The user filter from the database helper is appended as-is after both placeholders, so
        // only downloadId and 1 are bound as arguments.
        StringBuilder append = new StringBuilder().append(DownloadColumn.download_id.name()).append(" = ? AND ").append(DownloadColumn.is_read.name()).append(" = ?").append(database.getUserFilterClause());
        String[] strArr = new String[2];
        strArr[0] = String.valueOf(downloadId);
        strArr[1] = String.valueOf(1);

        String qryWhere = append.toString();
        String[] args = strArr;
        Cursor cursor = null;
        try {
            cursor = readableDatabase.query("searchboxdownload", qryColumns, qryWhere, args,
                    null, null, null);
            // Any matching row already has is_read = 1, so finding one means the download counts
            // as read.
            if (cursor == null || cursor.getCount() == 0) {
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
           // The finally block hands the cursor to closeSafely on every return path, including the
           // early returns and a null cursor.
           InterpolatorFactory.closeSafely(cursor);
        }
    }

    @Override
    public void markDownloadRead(boolean inserted, Uri uri) {
        // Nothing is written unless the insert succeeded and a uri was given; the id is the uri's
        // last path segment, so a uri ending in /42 stores download_id 42 with is_read 1.
        if (inserted && uri != null) {
            long parseId = ContentUris.parseId(uri);
            ContentValues contentValues = new ContentValues();
            contentValues.put(DownloadColumn.download_id.name(), Long.valueOf(parseId));
            contentValues.put(DownloadColumn.is_read.name(),  1);
            DownloadDatabase.getInstance(AppHolder.appContext).insertRecord(contentValues);
        }
    }

    /**
     * Runs when a story download has finished: clears the gid's download rows, counts the chapters
     * waiting in ChapterDownloader.pendingUpdates for that gid, toasts the count, then syncs the
     * bookshelf and posts a BookShelfEvent.
     */
    @Override
    public void onDownloadSuccess(long downloadId, String url, String name, String path, int category, String extra) {
        // The gid is looked up from the download id; the total size comes from
        // StoryDownloadManager for the same download.
        long gid = StoryDownloadUtils.getGidByDownloadId(downloadId);
        long totalBytes = StoryDownloadManager.getInstance(AppHolder.appContext).getTotalBytes(downloadId);
        DownloadEntry entry = new DownloadEntry(String.valueOf(gid), TextUtil.getFileName(url), 1, null, null, url, totalBytes, downloadId);
        entry.signature = entry.buildSignature();
        NovelServiceLocator.getInstance(AppHolder.appContext).onDownloadFinished();
        DownloadDatabase database = DownloadDatabase.getInstance(AppHolder.appContext);

        database.deleteByGidAsync(gid);
        // Stays "0" when no pending update exists for the gid or it has no chapter list, which
        // selects the no-update toast below.
        String valueOf = "0";
        try {
            HashMap<Long, ChapterUpdate> hashMap = ChapterDownloader.pendingUpdates;
            // The lock is the map object itself, so the remove is atomic against any code that
            // also synchronizes on that map.
            synchronized (hashMap) {
                ChapterUpdate remove = ChapterDownloader.pendingUpdates.remove(gid);
                if (remove != null) {
                    // For example, a pending update holding 5 chapters yields "5", which is
                    // formatted into the finish tip.
                    valueOf = remove.chapters != null ? "" + remove.chapters.size() : valueOf;
                }
            }
        } catch (Exception e) {
            // A failure here only logs; the toast and bookshelf sync below still run with the
            // count found so far.
            e.printStackTrace();
        }
        // The toast is skipped while NovelCoreReaderManagerCallbackImpl.p is true.
        if (!NovelCoreReaderManagerCallbackImpl.p) {
            String sizeStr = valueOf.equals("0") ? AppHolder.appContext.getResources().getString(R.string.novel_chapter_no_update) : String.format(AppHolder.appContext.getResources().getString(R.string.download_finish_tip_novel_end), valueOf);
            ToastBuilder.makeText(AppHolder.appContext, sizeStr).showLegacy(false);
        }
        // Both the sync task and the bookshelf event run on every success, whether or not chapters
        // were added.
        new BookshelfSyncTask().execute();
        BookShelfEvent event = new BookShelfEvent();
        AdEventBus.post(event);
    }

    @Override
    public void fillValues(ContentValues contentValues, String key, String value) {
    }

    @Override
    public void onDownloadRemoved(long downloadId) {
        // Finds the bookshelf entry for downloadId by a linear scan; with no match gid stays -1
        // and lastCid null.
        BookDetail gotBookEntry = null;

        Iterator<BookDetail> it = StoryDownloadUtils.getBookshelfEntries().iterator();

        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BookDetail next = it.next();
            if (downloadId == next.downloadId) {
                gotBookEntry = next;
                break;
            }
        }
        long gid = -1;
        String lastCid = null;
        if (gotBookEntry != null) {
            gid = gotBookEntry.gId;
            lastCid = gotBookEntry.lastCid;
        }
        // Deletion and the book type change go through the registered DownloadHelper, which need
        // not be this object.
        DownloadHelper.DownloadHelperHolder.get().deleteRecords(downloadId);
        DownloadHelper.DownloadHelperHolder.get().increaseBookType(gid);
        BookDetail bookInfo = new BookDetail();
        Cursor cursor = null;
        try {
            // Reloads the gid's row after the type change; when the query returns no rows,
            // bookInfo keeps its default field values.
            cursor = DownloadDatabase.getInstance(AppHolder.appContext).queryByGidAndType(gid);
            if (cursor != null && cursor.getCount() > 0) {
                int columnIndex = cursor.getColumnIndex(DownloadColumn.gid.name());
                int columnIndex2 = cursor.getColumnIndex(DownloadColumn.booktype.name());
                int columnIndex3 = cursor.getColumnIndex(DownloadColumn.bookcoverurl.name());
                int columnIndex4 = cursor.getColumnIndex(DownloadColumn.bookname.name());
                int columnIndex5 = cursor.getColumnIndex(DownloadColumn.bookneednewtime.name());
                int columnIndex6 = cursor.getColumnIndex(DownloadColumn.booknewchapter.name());
                int columnIndex7 = cursor.getColumnIndex(DownloadColumn.bookupdatetime.name());
                int columnIndex8 = cursor.getColumnIndex(DownloadColumn.viewposition.name());
                int columnIndex9 = cursor.getColumnIndex(DownloadColumn.is_read.name());
                int columnIndex10 = cursor.getColumnIndex(DownloadColumn.viewprogress.name());
                int columnIndex11 = cursor.getColumnIndex(DownloadColumn.bookauthor.name());
                int columnIndex12 = cursor.getColumnIndex(DownloadColumn.bookreadtime.name());
                int columnIndex13 = cursor.getColumnIndex(DownloadColumn.bookaccesstime.name());
                int columnIndex14 = cursor.getColumnIndex(DownloadColumn.lastcid.name());
                int columnIndex15 = cursor.getColumnIndex(DownloadColumn.lastchapter.name());
                int columnIndex16 = cursor.getColumnIndex(DownloadColumn.download_id.name());
                int columnIndex17 = cursor.getColumnIndex(DownloadColumn.attachment.name());
                int columnIndex18 = cursor.getColumnIndex(DownloadColumn.bookfree.name());
                int columnIndex19 = cursor.getColumnIndex(DownloadColumn.txtid.name());
                int columnIndex20 = cursor.getColumnIndex(DownloadColumn.uid.name());
                int columnIndex21 = cursor.getColumnIndex(DownloadColumn.operatestatus.name());
                int columnIndex22 = cursor.getColumnIndex(DownloadColumn.operatetime.name());
                int columnIndex23 = cursor.getColumnIndex(DownloadColumn.currentcid.name());
                int columnIndex24 = cursor.getColumnIndex(DownloadColumn.chapterprogress.name());
                // Only the first matching row is read, even if the query returns several.
                cursor.moveToFirst();
                bookInfo.gId = cursor.getLong(columnIndex);
                bookInfo.type = cursor.getInt(columnIndex2);
                bookInfo.url = cursor.getString(columnIndex3);
                bookInfo.novelName = cursor.getString(columnIndex4);
                bookInfo.novelUpdateTime = cursor.getInt(columnIndex5);
                bookInfo.latestChapter = cursor.getString(columnIndex6);
                bookInfo.updateTime = cursor.getLong(columnIndex7);
                bookInfo.readPosition = cursor.getString(columnIndex8);
                bookInfo.isRead = cursor.getInt(columnIndex9) != 1;
                bookInfo.readProgress = cursor.getFloat(columnIndex10);
                bookInfo.author = cursor.getString(columnIndex11);
                bookInfo.readTime = cursor.getLong(columnIndex12);
                bookInfo.accessTime = cursor.getLong(columnIndex13);
                bookInfo.lastCid = cursor.getString(columnIndex14);
                bookInfo.lastOfflineChapter = cursor.getString(columnIndex15);
                bookInfo.downloadId = cursor.getLong(columnIndex16);
                bookInfo.attachment = cursor.getString(columnIndex17);
                bookInfo.bookFree = cursor.getString(columnIndex18);
                bookInfo.txtId = cursor.getString(columnIndex19);
                bookInfo.uid = cursor.getString(columnIndex20);
                bookInfo.operateStatus = cursor.getString(columnIndex21);
                bookInfo.operateTime = cursor.getLong(columnIndex22);
                bookInfo.currentCid = cursor.getString(columnIndex23);
                bookInfo.chapterProgress = cursor.getFloat(columnIndex24);
            }
        } catch (Exception e) {
            // Errors are swallowed; the stack trace is printed only when StoryDownloadUtils.DEBUG
            // is set.
            if (StoryDownloadUtils.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            InterpolatorFactory.closeSafely(cursor);
        }
        // Progress is updated from the lastCid read back from the database row, not from the
        // bookshelf scan.
        NovelUtils.updateBookProgress(String.valueOf(gid), bookInfo.lastCid);
    }

    @Override
    public void release() {
    }

    @Override
    public void onDownloadStopped(long downloadId) {

    }

    @Override
    public void increaseBookType(Long gid) {
        // Delegates to DownloadDatabase for the shared app context.
        DownloadDatabase.getInstance(AppHolder.appContext).increaseBookType(gid);
    }

    @Override
    public void appendValues(ContentValues contentValues) {
    }

    @Override
    public String resolveMimeType(long downloadId, String url, String mimeType) {
        // Downloads that StoryDownloadUtils does not class as stories get an empty string.
        if(!StoryDownloadUtils.isStoryDownload(downloadId, mimeType)){
            return "";
        }
        // The story type is also passed to StoryDownloadManager.updateMimeType for this download
        // before being returned.
        StoryDownloadManager.getInstance(AppHolder.appContext).updateMimeType(downloadId, "text/plain-story");
        return "text/plain-story";
    }

    @Override
    public void updateSettings(Context context, boolean enabled) {

    }



    @Override
    public void startStoryDownload(long downloadId, String url, String name, String path, String target, long totalSize, String extra, int category) {
        // Each call starts a new thread; the callback keeps name, path, category and extra so
        // success can be reported after the thread finishes.
        new DownloadThread(downloadId, url, target, totalSize,
                new DownloadCallback(this, downloadId, url, name, path, category, extra)).start();
    }

    @Override
    public void deleteRecords(long... ids) {
        // Delegates all ids in one call to DownloadDatabase.
        DownloadDatabase.getInstance(AppHolder.appContext).deleteByIdsAsync(ids);
    }


    @Override
    public void onDownloadInserted(ContentValues contentValues, Uri uri, boolean notify, int code) {
        long parseId = ContentUris.parseId(uri);
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put(DownloadColumn.download_id.name(), Long.valueOf(parseId));
        contentValues2.put(DownloadColumn.is_read.name(),  1);
        contentValues2.put(DownloadColumn.operatetime.name(), System.currentTimeMillis());
        if (contentValues.containsKey("gid")) {
            code = StoryDownloadUtils.saveStoryRecord(contentValues, contentValues2, code, parseId);
        } else {
            DownloadDatabase.getInstance(AppHolder.appContext).insertRecord(contentValues2);
        }

        // StoryDownloadManager is told of the new download only when notify is set, using the code
        // that saveStoryRecord may have changed.
        if (notify) {
            StoryDownloadManager.getInstance(AppHolder.appContext).onDownloadAdded(code);
        }

        // hint, mimetype and extra_info may be absent, in which case getAsString returns null and
        // the null is passed to the start statistic.
        String hint = contentValues.getAsString("hint");
        String mimeType = contentValues.getAsString("mimetype");
        String extraInfo = contentValues.getAsString("extra_info");
        if (DownloadThread.DEBUG) {
            Log.e("DownloadMessageSender", "logDownloadStart 开始下载的fileName=" + hint);
        }
        DownloadStats.logDownloadStart(hint, mimeType, extraInfo);
    }

    @Override
    public int getDefaultType() {
        return 1;
    }

    @Override
    public void logDownloadEvent(String first, String second, String third) {
        DownloadStats.logDownloadEvent(first, second, third);
    }

    @Override
    public int getRetryCount() {
        return 2;
    }


    @Override
    public int getMaxTasks() {
        return 2;
    }




    @Override
    public Uri getContentUri(Context context) {
        return null;
    }

    @Override
    public boolean isComponentEnabled(Context context, String className) {
        int componentEnabledSetting = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context.getPackageName(), className));
        boolean enabled =false;
        if (componentEnabledSetting == 1 || componentEnabledSetting == 0) {
            enabled = true;
        }
        return enabled;
    }

    @Override
    public String getErrorMessage(Context context, DownloadInfo downloadInfo, Throwable error, int code) {
        return null;
    }

    @Override
    public Intent decorateOpenIntent(Intent intent) {
        intent.putExtra("key_novel_from_params", "0_1");
        return intent;
    }

    @Override
    public Intent getManagerIntent(Context context) {
        return null;
    }

    @Override
    public Intent wrapIntent(Context context, Intent intent) {
        return intent;
    }

    @Override
    public Intent getListIntent(Context context) {
        return null;
    }

    @Override
    public Intent getOpenIntent(Context context, String first, String second, String third) {
        return null;
    }


    @Override
    public void logDownloadStart(String first, String second, String third) {
        DownloadStats.logDownloadStart(first, second, third);
    }

    @Override
    public void customizeNotification(Notification.Builder builder, String title) {
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getReferer() {
        return null;
    }

    @Override
    public Class<?> getActivityClass() {
        return null;
    }

    @Override
    public String getOpenReceiverClassName() {
        return OpenDownloadReceiver.class.getCanonicalName();
    }

    @Override
    public String getFlagValue() {
        return "1";
    }

    @Override
    public String getSegmentStatusKey() {
        return "segment_status";
    }

    @Override
    public String getRangeKey() {
        return "key_range";
    }

    @Override
    public String getStoryMimeType() {
        return "text/plain-story";
    }

    @Override
    public String getStartRangeKey() {
        return "key_start_range";
    }

    @Override
    public String getUserAgent() {
        return "";
    }

    @Override
    public String getStatusTimestampKey() {
        return "status_timestamp";
    }

}
