package app.player.kernel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Stand-in for the SDK's video kernel (its own decoder is not part of this build): plays a URL
 * through dkplayer's AndroidMediaPlayer, that is Android's MediaPlayer, into dkplayer's
 * TextureRenderView, and tells its listener what MediaPlayer reports. Positions are in ms; the
 * kernel's options and custom information are kept.
 */
public class PlayerKernel implements AbstractPlayer.PlayerEventListener {
    /** Info: the first frame is shown (MediaPlayer's rendering start). */
    public static final int INFO_FIRST_FRAME = 904;

    /** What the kernel reports. */
    public interface Listener {
        void onKernelPrepared();

        void onKernelCompletion();

        void onKernelError(int what, int extra);

        void onKernelInfo(int what, int extra);

        void onKernelVideoSizeChanged(int width, int height);
    }

    public final AndroidMediaPlayer player;
    public final TextureRenderView renderView;
    public final Map<String, String> options = new HashMap<>();
    public final Map<String, Object> customInfo = new HashMap<>();
    public Listener listener;
    public String url;
    public boolean prepared;
    public boolean muted;

    public PlayerKernel(Context context) {
        player = new AndroidMediaPlayer(context.getApplicationContext());
        player.setPlayerEventListener(this);
        player.initPlayer();
        renderView = new TextureRenderView(context);
        renderView.attachToPlayer(player);
    }

    /** Opens the URL (headers may be null); it plays once prepared. */
    public void open(String url, Map<String, String> headers) {
        if (this.url != null) {
            player.reset();
        }
        this.url = url;
        prepared = false;
        player.setDataSource(url, headers);
        player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        if (url != null) {
            player.stop();
        }
        prepared = false;
    }

    public void release() {
        player.release();
        renderView.release();
        url = null;
        prepared = false;
    }

    public void seekTo(int positionMs) {
        player.seekTo(positionMs);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setMute(boolean mute) {
        muted = mute;
        player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? (int) player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? (int) player.getDuration() : 0;
    }

    /** The part downloaded, in ms. */
    public int getBufferPosition() {
        return getDuration() * player.getBufferedPercentage() / 100;
    }

    public View getView() {
        return renderView;
    }

    /** The frame shown, or null before one was drawn. */
    public Bitmap snapshot() {
        return renderView.doScreenShot();
    }

    public void setOption(String key, String value) {
        options.put(key, value);
    }

    public void addCustomInfo(String key, Object info) {
        customInfo.put(key, info);
    }

    @Override
    public void onPrepared() {
        prepared = true;
        if (listener != null) {
            listener.onKernelPrepared();
        }
    }

    @Override
    public void onCompletion() {
        if (listener != null) {
            listener.onKernelCompletion();
        }
    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onKernelError(-1, 0);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (listener != null) {
            listener.onKernelInfo(what == AbstractPlayer.MEDIA_INFO_RENDERING_START ? INFO_FIRST_FRAME : what, extra);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        renderView.setVideoSize(width, height);
        if (listener != null) {
            listener.onKernelVideoSizeChanged(width, height);
        }
    }
}
