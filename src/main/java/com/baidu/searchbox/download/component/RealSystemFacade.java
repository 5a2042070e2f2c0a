/*
 * Implements SystemFacade with direct platform calls, so the download code's clock, threads and
 * notification cancelling go straight to the system.
 */
package com.baidu.searchbox.download.component;

import android.app.NotificationManager;
import android.content.Context;

import app.common.feature.download.system.SystemFacade;

/** The system the download service runs on: the wall clock, plain threads, the notification manager. */
public class RealSystemFacade implements SystemFacade {
    public final Context context;

    public RealSystemFacade(Context context) {
        this.context = context;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public void startThread(Thread thread) {
        thread.start();
    }

    /** A download's notification has the download's id. */
    @Override
    public void cancelNotification(long id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The id is cast to int, so only its low 32 bits are used. If there is no notification
            // service, the call does nothing.
            manager.cancel((int) id);
        }
    }
}
