/*
 * VideoSupport that reports no video capability: no player factory, and false for every support,
 * playback and allowance check.
 */
package app.bridge.handler;

import android.content.Context;

import com.baidu.webkit.sdk.VideoPlayerFactory;

/**
 * 视频支持
 */
public final class NoopVideoSupport implements VideoSupport {

    @Override
    public VideoPlayerFactory getPlayerFactory() {
        // Null factory, so callers need a null check before creating players.
        return null;
    }

    @Override
    public boolean isSupported(int mode) {
        return false;
    }

    @Override
    public boolean canPlay(Context context, String videoUrl, String userAgent) {
        return false;
    }

    @Override
    public boolean isAllowed(String arg1, String str, String arg3) {
        return false;
    }
}
