/*
 * A bound Android service that refuses every binding: onBind returns null, so no client ever gets
 * a connection.
 */
package com.baidu.searchbox.player.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service a remote (out-of-process) video kernel would run in; this build plays in process. */
public class BDRemotePlayerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
