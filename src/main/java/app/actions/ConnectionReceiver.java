/*
 * Listens for broadcasts and, whenever one arrives while StringResources reports no network,
 * switches off and stops the shared TtsManager instance and calls ReaderUtils.onDisconnected.
 */
package app.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.reader.menu.ReaderUtils;

import common.res.StringResources;

import novel.reader.core.tts.TtsManager;

public class ConnectionReceiver extends BroadcastReceiver {
    public ConnectionReceiver(TtsManager t) {}

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts received while the network is available are ignored.
        if (!StringResources.isNetworkAvailable(context)) {
            TtsManager.getInstance().setActive(false);
            TtsManager.getInstance().stop();
            ReaderUtils.onDisconnected();
        }
    }
}
