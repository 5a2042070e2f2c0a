/*
 * Contract for querying web video capabilities, paired with a holder that falls back to a no-op
 * default when ToolbarEnvironment supplies no implementation.
 */
package app.bridge.handler;

import android.content.Context;

import com.baidu.webkit.sdk.VideoPlayerFactory;

import app.bridge.ToolbarEnvironment;

/**
 * 视频支持
 */
public interface VideoSupport {

    VideoSupport DEFAULT = new NoopVideoSupport();

    VideoPlayerFactory getPlayerFactory();

    boolean isSupported(int hasVideo);

    boolean canPlay(Context context, String url, String params);

    boolean isAllowed(String url, String title, String explain);

    abstract class VideoSupportHolder {

        /**
         * Read once when the holder class initializes; a later change in ToolbarEnvironment is not
         * seen unless this public field is reassigned.
         */
        public static VideoSupport videoSupport = ToolbarEnvironment.getVideoSupport();

        public static VideoSupport getVideoSupport() {
            if (videoSupport == null) {
                videoSupport = VideoSupport.DEFAULT;
            }
            return videoSupport;
        }

    }
}
