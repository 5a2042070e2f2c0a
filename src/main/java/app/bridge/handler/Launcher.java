/*
 * Contract for starting video playback and file downloads, with a no-op default and a holder that
 * reads the configured launcher from ToolbarEnvironment once, at class load.
 */
package app.bridge.handler;

import android.content.Context;
import android.widget.RelativeLayout;

import app.bridge.ToolbarEnvironment;

/**
 * 视频播放处理
 */
public interface Launcher {

    Launcher DEFAULT = new NoopLauncher();

    void playVideo(Context context, String videoUrl, String pageOrigin, String poster,
                   String pageTitle, long videoDuration, String userDisplayName,
                   String targetType, boolean fullScreen, RelativeLayout rl, boolean isHls);

    void download(Context context, String url, String location, String date, String title,
                  String explain, String day, long fileSize);

    abstract class LauncherHolder {

        /**
         * No getter falls back to DEFAULT here, so callers see null when the environment supplies
         * no launcher.
         */
        public static Launcher launcher = ToolbarEnvironment.getLauncher();
    }

}
