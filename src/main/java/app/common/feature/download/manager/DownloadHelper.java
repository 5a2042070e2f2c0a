/*
 * Declares what the downloads provider and service call back into, and one shared instance that
 * answers those calls. The service calls the lifecycle hooks (insert, start, success, stop,
 * removal) and reads keys, intents and settings through this interface. DownloadHelperHolder.get
 * creates the implementation lazily and hands out that same object afterwards. removeDownload is
 * the only behaviour defined here, and it only deletes the provider row, leaving the rest to
 * whoever observes that deletion.
 */
package app.common.feature.download.manager;

import android.app.Notification;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import app.common.feature.download.core.DownloadContract;
import app.common.feature.download.core.DownloadInfo;
import i.c.j.h0.download.DownloadManagerImpl;
import lib.base.novel.app.AppHolder;

/**
 * What the downloads provider and its service ask of the app: the story (book) downloads, the
 * records kept beside each download, notifications, intents and settings. The app's one helper is
 * DownloadManagerImpl ({@link DownloadHelperHolder#get}).
 */
public interface DownloadHelper {
    void init(Context context);

    String getStoragePath();

    Cursor queryDownload(long gid);

    boolean isDownloadUnread(long downloadId);

    void markDownloadRead(boolean inserted, Uri uri);

    void onDownloadSuccess(long downloadId, String url, String name, String path, int category, String extra);

    void fillValues(ContentValues contentValues, String key, String value);

    void onDownloadRemoved(long downloadId);

    void release();

    void onDownloadStopped(long downloadId);

    void increaseBookType(Long gid);

    void appendValues(ContentValues contentValues);

    String resolveMimeType(long downloadId, String url, String mimeType);

    void updateSettings(Context context, boolean enabled);

    void startStoryDownload(long downloadId, String url, String name, String path, String target, long totalSize,
                            String extra, int category);

    void deleteRecords(long... ids);

    void onDownloadInserted(ContentValues contentValues, Uri uri, boolean notify, int code);

    int getDefaultType();

    void logDownloadEvent(String first, String second, String third);

    int getRetryCount();

    int getMaxTasks();

    Uri getContentUri(Context context);

    boolean isComponentEnabled(Context context, String className);

    String getErrorMessage(Context context, DownloadInfo downloadInfo, Throwable error, int code);

    Intent decorateOpenIntent(Intent intent);

    Intent getManagerIntent(Context context);

    Intent wrapIntent(Context context, Intent intent);

    Intent getListIntent(Context context);

    Intent getOpenIntent(Context context, String first, String second, String third);

    void logDownloadStart(String first, String second, String third);

    void customizeNotification(Notification.Builder builder, String title);

    String getChannel();

    String getReferer();

    Class<?> getActivityClass();

    String getOpenReceiverClassName();

    String getFlagValue();

    String getSegmentStatusKey();

    String getRangeKey();

    String getStoryMimeType();

    String getStartRangeKey();

    String getUserAgent();

    String getStatusTimestampKey();

    /** Removes a download: its row goes from the provider (the service then drops its file and notification). */
    default void removeDownload(long downloadId) {
        // Appends the id to CONTENT_URI, so id 42 addresses CONTENT_URI/42, and the null selection
        // lets the id alone pick the row. AppHolder.appContext must already be set when this runs,
        // and using it means no screen needs to be alive.
        AppHolder.appContext.getContentResolver().delete(
                ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, downloadId), null, null);
    }

    /** The app's one download helper. */
    final class DownloadHelperHolder {
        /**
         * It is volatile so that a thread seeing it non-null also sees a fully built helper. It is
         * only ever written inside the lock in get.
         */
        private static volatile DownloadHelper helper;

        private DownloadHelperHolder() {
        }

        public static DownloadHelper get() {
            // Double-checked locking: the unlocked check keeps later calls free of the lock. The
            // second check inside the lock stops two threads that both saw null from each building
            // a helper.
            if (helper == null) {
                synchronized (DownloadHelperHolder.class) {
                    if (helper == null) {
                        helper = new DownloadManagerImpl();
                    }
                }
            }
            return helper;
        }
    }
}
