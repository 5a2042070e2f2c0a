/*
 * Turns the service's current downloads into system notifications on one low-importance channel.
 * getInstance returns a shared notifier and rebuilds it when the application context object
 * changes. updateNotifications walks a copy of the collection and builds a progress or finished
 * notification for each download. It lets the shared DownloadHelper customise each one, then posts
 * it under the download's id so that every update replaces the last.
 */
package app.common.feature.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.util.Collection;

import app.common.feature.download.core.DownloadContract;
import app.common.feature.download.core.DownloadInfo;
import app.common.feature.download.manager.DownloadHelper;
import lib.base.novel.app.AppHolder;

/**
 * The downloads' notifications, one a download (its id): while it runs, its progress (of its total
 * size, or an unknown one); once done, when it asked to be told (visibility 1), that it finished or
 * failed, a tap opening it through the open receiver. A hidden download (visibility 2) has none.
 */
public class DownloadNotifier {
    public static final String CHANNEL = "novel_download";
    private static DownloadNotifier instance;

    public final Context context;
    public final NotificationManager manager;

    private DownloadNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting to CHANNEL requires the channel to exist, and re-creating an existing channel id
        // only updates it, so doing this on every construction is harmless.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                context.getString(R.string.novel_download_channel), NotificationManager.IMPORTANCE_LOW));
    }

    public static synchronized DownloadNotifier getInstance() {
        // The context is compared by reference, so a new AppHolder.appContext object yields a
        // fresh notifier bound to it instead of one holding the old context.
        if (instance == null || instance.context != AppHolder.appContext) {
            instance = new DownloadNotifier(AppHolder.appContext);
        }
        return instance;
    }

    public void updateNotifications(Collection<DownloadInfo> downloads) {
        // Iterating a snapshot array keeps changes another caller makes to the collection from
        // breaking this loop.
        for (DownloadInfo info : downloads.toArray(new DownloadInfo[0])) {
            if (info.deleted || info.visibility == 2) {
                continue;
            }
            // An empty or null title falls back to the hint.
            String title = TextUtils.isEmpty(info.title) ? info.hint : info.title;
            Notification.Builder builder = new Notification.Builder(context, CHANNEL).setContentTitle(title);
            if (!DownloadContract.DownloadContractStatus.isStatusCompleted(info.status)) {
                // The percentage is computed in long before the int cast, so 250 of 1000 bytes
                // gives 25. A zero or unknown total gives 0 and an indeterminate bar.
                int percent = info.totalBytes > 0 ? (int) (info.currentBytes * 100 / info.totalBytes) : 0;
                builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true)
                        .setProgress(100, percent, info.totalBytes <= 0)
                        .setContentText(context.getString(R.string.novel_download_progress, percent));
            } else if (info.visibility == 1) {
                boolean success = DownloadContract.DownloadContractStatus.isStatusSuccess(info.status);
                Intent open = new Intent("com.baidu.searchbox.download.OPEN", info.getContentUri())
                        .setClassName(context, DownloadHelper.DownloadHelperHolder.get().getOpenReceiverClassName());
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setAutoCancel(true)
                        .setContentText(context.getString(success ? R.string.novel_download_done : R.string.novel_download_failed))
                        .setContentIntent(PendingIntent.getBroadcast(context, (int) info.id, open, PendingIntent.FLAG_IMMUTABLE));
            } else {
                // A finished download that did not ask to be told is skipped and gets nothing
                // posted.
                continue;
            }
            DownloadHelper.DownloadHelperHolder.get().customizeNotification(builder, title);
            // Posting under the id, cast to int, replaces this download's previous notification
            // instead of adding another.
            manager.notify((int) info.id, builder.build());
        }
    }
}
