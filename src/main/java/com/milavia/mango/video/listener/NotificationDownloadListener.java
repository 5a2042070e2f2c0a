package com.milavia.mango.video.listener;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.bjygwh.duqu.video.R;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

/**
 * A download's progress in a notification; on success it runs the complete callback.
 */
public class NotificationDownloadListener extends DownloadListener2 {

    public static final String CHANNEL_ID = "download";

    public final Context context;
    public final NotificationManager manager;
    public NotificationCompat.Builder builder;
    public Runnable completeCallback;
    public int notificationId;

    public NotificationDownloadListener(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.video_download_start_tip))
                .setOngoing(true)
                .setProgress(0, 0, true);
    }

    public void setCompleteCallback(Runnable callback) {
        this.completeCallback = callback;
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        notificationId = task.getId();
        manager.notify(notificationId, builder.build());
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, Exception realCause) {
        builder.setOngoing(false).setProgress(0, 0, false)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(cause == EndCause.COMPLETED
                        ? R.string.download_done : R.string.download_failed));
        manager.notify(notificationId, builder.build());
        if (cause == EndCause.COMPLETED && completeCallback != null) {
            completeCallback.run();
        }
    }
}
