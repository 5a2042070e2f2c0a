/*
 * Main-thread Handler that shows a toast for each message whose obj is a non-empty String;
 * DownloadThread posts its failure texts here so the toast is built on the UI thread.
 */
package i.c.j.h0.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import lib.base.novel.app.AppHolder;
import app.toast.ToastBuilder;

public class DownloadHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
        String stringResId = null;
        Object obj = message.obj;
        if (obj instanceof String) {
            stringResId = (String) obj;
        }
        // Messages with a non-string or empty payload are dropped without a toast.
        if (!TextUtils.isEmpty(stringResId)) {
            ToastBuilder.makeText(AppHolder.appContext, stringResId).show();
        }
    }

    public DownloadHandler(DownloadThread downloadThread, Looper mainLooper) {
        super(mainLooper);
    }
}
