/*
 * Static playback settings shared across threads: a concurrent map from video id to the last URL
 * played, a volatile mobile-data flag, and a remote-player answer that is always false.
 */
package internal.core.novel.video.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The players' playback rules: the URL last played for each video, whether mobile data may play
 * (a setting the user gives; off until then) and whether the kernel runs in another process (never
 * here).
 */
public final class PlaybackPolicy {
    public static final Map<String, String> VIDEO_URLS = new ConcurrentHashMap<>();
    public static volatile boolean mobileNetworkPlayAllowed;

    private PlaybackPolicy() {
    }

    public static void saveVideoUrl(String vid, String url) {
        // ConcurrentHashMap rejects null keys and values, so a null vid or url is skipped instead
        // of throwing; saving the same vid again replaces its URL.
        if (vid != null && url != null) {
            VIDEO_URLS.put(vid, url);
        }
    }

    public static boolean isMobileNetworkPlayAllowed() {
        return mobileNetworkPlayAllowed;
    }

    public static boolean isRemotePlayerEnabled() {
        return false;
    }
}
