package internal.core.media.launcher;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the video kernel's installer (the SDK's own kernel is not part of this build; the
 * kernel stand-in, PlayerKernel, needs nothing installed): keeps the install type and what it was
 * given.
 */
public final class PlayerLauncher {
    public static int installType;
    public static String installKey;
    public static Class<?> remoteService;
    public static boolean installed;

    private PlayerLauncher() {
    }

    public static void setInstallType(int type) {
        installType = type;
    }

    public static void install(Context context, String key, Object listener, int type, Class<?> service,
                               Map<String, String> params, Object callback) {
        installKey = key;
        installType = type;
        remoteService = service;
        installed = true;
    }
}
