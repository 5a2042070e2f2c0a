package app.player;

import android.content.Context;
import android.util.DisplayMetrics;

import app.core.video.player.device.DeviceInfo;
import app.core.video.player.network.NetworkMonitor;

public abstract class PlayerConfig {
    public static Context appContext;

    public static boolean debugEnabled = false;

    /**
     * Stores the debug flag even when no context is set; the measured sizes are not kept.
     */
    public static void applyScreenMetrics(boolean isDebug) {
        debugEnabled = isDebug;

        // 获取当前显示度量标准
        if (appContext != null) {
            DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
            // Shorter and longer screen sides, e.g. 1080 and 2340 whether held portrait or
            // landscape.
            int min_width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int max_width = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }

    public static DeviceInfo deviceInfo;
    public static NetworkMonitor networkMonitor;

    private static final PlayerConfig INSTANCE = new PlayerConfig() {
    };

    /** The players' settings. */
    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    /** The playback settings a player is configured with: the debug flag here. */
    public Object getPlayConfig() {
        return debugEnabled;
    }

    /** The key the video kernel is installed with; the kernel stand-in needs none. */
    public String getInstallKey() {
        return "";
    }
}
