/*
 * Registers one receiver for the platform's volume and connectivity broadcasts and turns each into
 * a system event that broadcast, inherited from CourierRegistry, sends to the sessions; no such
 * event is produced before init runs.
 */
package app.core.video.player.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.runtime.AppRuntime;
import i.c.j.u.f.CourierRegistry;
import novel.core.lib.common.book.Logger;
import novel.core.lib.player.layer.EventNames;

/**
 * The sessions' registry of message channels, which also hears the system (the media volume, the
 * network) and tells every session: "system_event_volume_changed" (argument 5: the volume) and
 * "system_event_connect_changed".
 */
public class SessionFactory extends CourierRegistry {
    public BroadcastReceiver systemReceiver;

    /** Starts hearing the system's volume and network changes (once). */
    public void init() {
        Context context = AppRuntime.getAppContext();
        // Without an application context there is nothing to register with, and a receiver already
        // set means init ran before, so repeated calls never register a second receiver.
        if (context == null || systemReceiver != null) {
            return;
        }
        systemReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    // Argument 5 carries the volume as Logger.getVolume reads it at the moment the
                    // broadcast arrives.
                    broadcast(EventNames.lookup("system_event_volume_changed").put(5, Logger.getVolume(c)));
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    broadcast(EventNames.lookup("system_event_connect_changed"));
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(systemReceiver, filter);
    }
}
