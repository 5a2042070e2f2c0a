/*
 * Stores the application context for video players and copies it into the player config when that
 * is still unset.
 */
package internal.core.novel.video;

import android.content.Context;

import app.player.PlayerConfig;

/** The video players' application context. */
public final class VideoRuntime {
    public static Context appContext;

    private VideoRuntime() {
    }

    public static void init(Context context) {
        // A null context is ignored, so any context set earlier stays in place.
        if (context != null) {
            appContext = context.getApplicationContext();
            // PlayerConfig is filled only when empty, so a context set there earlier is kept.
            if (PlayerConfig.appContext == null) {
                PlayerConfig.appContext = appContext;
            }
        }
    }
}
