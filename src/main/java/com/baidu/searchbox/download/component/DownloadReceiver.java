/*
 * Starts DownloadService on every broadcast delivered to it. The intent's action and extras are
 * never read, so every action it receives has the same effect.
 */
package com.baidu.searchbox.download.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.downloads.DownloadService;

/**
 * Wakes the download service: its retry alarm ("com.baidu.searchbox.intent.action.DOWNLOAD_WAKEUP"),
 * the device's start and a change of network.
 */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DownloadService.class));
    }
}
