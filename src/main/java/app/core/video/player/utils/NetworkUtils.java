/*
 * Static network helpers that read the active network through the application context on every
 * call, with no caching except the snapshot refreshNetworkState keeps in lastNetwork.
 */
package app.core.video.player.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import app.runtime.AppRuntime;

/** The video player's network checks: the active network, wifi, and whether data is free. */
public final class NetworkUtils {
    /**
     * Volatile so a snapshot written on one thread is seen at once on others; null until refreshed
     * or when no network is active.
     */
    public static volatile NetworkInfo lastNetwork;

    private NetworkUtils() {
    }

    public static NetworkInfo getActiveNetworkInfo() {
        Context context = AppRuntime.getAppContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the context, the service or an active network is missing, so callers must
        // check for it.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Mobile data counts as paid: no free-data plan is known here. */
    public static boolean isDataFree() {
        return false;
    }

    /** Keeps the network the player starts on. */
    public static void refreshNetworkState() {
        lastNetwork = getActiveNetworkInfo();
    }

    /** Tells the playback speed, when there is one. */
    public static void showSpeedToast(Context context, String speed) {
        if (context != null && !TextUtils.isEmpty(speed)) {
            // Appends the multiplier sign, e.g. "1.5" shows as "1.5x"; a null context or an empty
            // speed shows nothing.
            Toast.makeText(context, speed + "x", Toast.LENGTH_SHORT).show();
        }
    }
}
