/*
 * okdownload calls this listener's callbacks for one task. Each callback updates one shared
 * builder and reposts it under the task's id, so every update replaces the same notification.
 * createNotification must be called before the download starts, since the callbacks use the
 * builder it makes. When the task ends, the notification stops being ongoing and shows done or
 * failed.
 */
package com.milavia.mango.video.listener;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bjygwh.duqu.video.R;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

/**
 * Shows a download's progress in a notification and runs the complete callback once the file is
 * saved.
 */
public class NotificationDownloadListener extends DownloadListener1 {

    private static final String CHANNEL_ID = "video_download";

    private final Context context;
    private final NotificationManager manager;
    private NotificationCompat.Builder builder;
    private Runnable completeCallback;

    public NotificationDownloadListener(Context context) {
        // Only the application context is kept, so the listener holds no activity.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void createNotification() {
        // Notification channels exist only from Android O. Earlier versions post without a
        // channel, and NotificationCompat ignores CHANNEL_ID there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce stops each progress update from sounding or vibrating again. Ongoing
        // keeps the notification from being swiped away while the download runs.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.video_download_start_tip))
                .setOnlyAlertOnce(true)
                .setOngoing(true);
    }

    public void setCompleteCallback(Runnable completeCallback) {
        this.completeCallback = completeCallback;
    }

    @Override
    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
        // The bar stays indeterminate until the total length is known.
        builder.setProgress(0, 0, true);
        manager.notify(task.getId(), builder.build());
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        // A resumed download reports its saved offset here, so the bar starts where the download
        // left off.
        progress(task, currentOffset, totalLength);
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // An unknown or zero length keeps the indeterminate bar and avoids dividing by zero. For
        // example, 3 MB of 12 MB gives 3*100/12 = 25 percent; multiplying before dividing keeps
        // integer precision.
        if (totalLength > 0) {
            builder.setProgress(100, (int) (currentOffset * 100 / totalLength), false);
            manager.notify(task.getId(), builder.build());
        }
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
        boolean completed = cause == EndCause.COMPLETED;
        // Progress 0, 0, false removes the bar from the finished notification.
        builder.setOngoing(false).setProgress(0, 0, false)
                .setSmallIcon(completed ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error)
                .setContentTitle(context.getString(completed ? R.string.download_done : R.string.download_failed))
                .setContentText(task.getFilename());
        manager.notify(task.getId(), builder.build());
        // Only a COMPLETED end runs the callback. Errors and cancels just show the failed notice.
        if (completed && completeCallback != null) {
            completeCallback.run();
        }
    }
}
