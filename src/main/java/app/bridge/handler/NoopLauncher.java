/*
 * Launcher that does nothing for playback or download requests, so a caller holding it can call
 * either method without a null check.
 */
package app.bridge.handler;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 空实现，避免空指针
 */
public final class NoopLauncher implements Launcher {

    @Override
    public void playVideo(Context context, String videoUrl, String pageOrigin, String poster,
                          String pageTitle, long videoDuration, String userDisplayName,
                          String targetType, boolean fullScreen, RelativeLayout rl, boolean isHls) {

    }

    /**
     * The last parameter is named wait here but receives the value that Launcher.download declares
     * as fileSize.
     */
    @Override
    public void download(Context context, String url, String location, String date, String title,
                         String explain, String day, long wait) {
    }

}
