/*
 * Drives one video through PlayerKernel and reports it upward: start opens or restarts the kernel,
 * and the kernel's callbacks go to the bound BasePlayer through layerContext. A one-second tick on
 * the main thread pushes position, duration and buffer to the session until pause, stop,
 * completion or an error removes it. The kernel is created lazily with the stored looping and mute
 * flags, and opened decides whether the next start opens the URL again or only resumes. When
 * layerImpl is set, its view and event types replace the kernel's and every event is wrapped and
 * forwarded to it.
 */
package app.core.video.player.layer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.baidu.searchbox.player.layer.AbsLayer;

import java.util.HashMap;

import app.core.video.player.event.LayerEventListener;
import app.player.BasePlayer;
import app.player.kernel.PlayerKernel;
import app.player.layer.netTip.BaseAdView;
import app.player.layer.wrap.EventWrapper;
import player.session.VideoSession;

/**
 * A player's layer with a name. As a player's media source it plays the video through the kernel
 * (PlayerKernel): it opens the URL on start, tells the player what the kernel reports and, while
 * playing, ticks the progress to the session every second (positions in seconds). As the carrier of
 * an SDK layer (layerImpl, a BaseAdView) it hands the session's events on to it, wrapped.
 */
public class AbstractLayer extends AbsLayer implements PlayerKernel.Listener {
    /** The player and session the media source plays for, and the title shown. */
    public static class LayerContext {
        /**
         * Null until set; every kernel callback checks it first and does nothing without it.
         */
        public BasePlayer player;
        public VideoSession session;
        public String title;

        public void setPlayer(BasePlayer player) {
            this.player = player;
        }

        public void setSession(VideoSession session) {
            this.session = session;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public final String name;
    public final LayerContext layerContext = new LayerContext();
    /**
     * When non-null it supplies the content view and subscribed event types and receives the
     * forwarded events, while start still plays through the kernel.
     */
    public BaseAdView layerImpl;
    public PlayerKernel kernel;
    public String videoUrl;
    public HashMap<String, String> headers;
    /**
     * Loose settings such as "poster", "vid" and "duration" by key; nothing in this class reads
     * them back.
     */
    public final HashMap<String, Object> extras = new HashMap<>();
    /**
     * Kept here so a kernel made later gets the flag; the setters also push it to an existing
     * kernel.
     */
    public boolean looping;
    public boolean muted;
    /**
     * True once the current URL was handed to the kernel; false after a new URL, stop, an error or
     * a non-looping completion, which makes the next start open the URL again.
     */
    public boolean opened;
    /**
     * Bound to the main looper, so the progress tick always runs on the main thread whatever
     * thread started playback.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            syncProgress();
            handler.postDelayed(this, 1000L);
        }
    };

    public AbstractLayer(String name) {
        this.name = name;
    }

    public AbstractLayer(Context context, String name) {
        super(context);
        this.name = name;
    }

    /**
     * Creates the kernel on first use, or again after release nulls it, with this layer as its
     * listener and the stored looping and mute flags applied.
     */
    public PlayerKernel getKernel() {
        if (kernel == null) {
            kernel = new PlayerKernel(context);
            kernel.listener = this;
            kernel.setLooping(looping);
            kernel.setMute(muted);
        }
        return kernel;
    }

    public int getType() {
        return 1;
    }

    public void initLayer() {
    }

    public void resetLayer() {
    }

    public void refresh() {
    }

    public void onLayerShow() {
        View view = getContentView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void onLayerHide() {
        View view = getContentView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public void putExtras(HashMap map) {
        if (map != null) {
            extras.putAll(map);
        }
    }

    public void putString(String key, String value) {
        extras.put(key, value);
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
        // A new URL must be opened, not resumed, so the flag drops here.
        opened = false;
    }

    public void setVideoTitle(String title) {
        layerContext.setTitle(title);
    }

    public void setDisplayName(String name) {
        layerContext.setTitle(name);
    }

    public void setPosterUrl(String url) {
        extras.put("poster", url);
    }

    public void setVideoId(String id) {
        extras.put("vid", id);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (kernel != null) {
            kernel.setMute(muted);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (kernel != null) {
            kernel.setLooping(looping);
        }
    }

    /** Seeks to the position, in seconds. */
    public void setPosition(int position) {
        if (kernel != null) {
            // Seconds to the kernel's milliseconds, e.g. 90 becomes 90000; with no kernel yet the
            // seek is dropped.
            kernel.seekTo(position * 1000);
        }
    }

    public void setDuration(int duration) {
        extras.put("duration", duration);
    }

    /** Plays the URL (or the one set before): opened anew unless it is already open. */
    public void start(String url) {
        // Only a different non-null URL resets the source, e.g. start("a") opens a, start(null) or
        // start("a") again resumes it, and start("b") opens b.
        if (url != null && !url.equals(videoUrl)) {
            setVideoUrl(url);
        }
        // Nothing set and nothing given: playback cannot begin, and no tick is scheduled.
        if (videoUrl == null) {
            return;
        }
        if (!opened) {
            getKernel().open(videoUrl, headers);
            opened = true;
        } else {
            getKernel().start();
        }
        // Removing first keeps a single tick chain even when start is called while already
        // playing.
        handler.removeCallbacks(progressTick);
        handler.postDelayed(progressTick, 1000L);
    }

    public void pause() {
        handler.removeCallbacks(progressTick);
        if (kernel != null) {
            kernel.pause();
        }
    }

    public void resume() {
        if (kernel != null && opened) {
            kernel.start();
            handler.removeCallbacks(progressTick);
            handler.postDelayed(progressTick, 1000L);
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTick);
        if (kernel != null) {
            kernel.stop();
        }
        // The next start opens the URL afresh rather than resuming a stopped kernel.
        opened = false;
    }

    public void reset() {
        stop();
    }

    /**
     * Dropping the kernel means the next getKernel builds a new one with the current flags.
     */
    public void release() {
        stop();
        if (kernel != null) {
            kernel.release();
            kernel = null;
        }
    }

    public boolean isPlaying() {
        return kernel != null && kernel.isPlaying();
    }

    public int getDuration() {
        // Milliseconds to whole seconds by integer division, e.g. 90500 becomes 90, and 0 when no
        // kernel exists; position and buffer below are converted the same way.
        return kernel == null ? 0 : kernel.getDuration() / 1000;
    }

    public int getCurrentPosition() {
        return kernel == null ? 0 : kernel.getCurrentPosition() / 1000;
    }

    public int getBufferPosition() {
        return kernel == null ? 0 : kernel.getBufferPosition() / 1000;
    }

    public void onVisibilityChanged(boolean visible) {
        View view = getContentView();
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Tells the session where playback stands. */
    public void syncProgress() {
        VideoSession session = layerContext.session;
        if (session != null && session.controlEventTrigger != null) {
            // Called by the tick every second and once at completion, so the session also sees the
            // final position.
            session.controlEventTrigger.syncProgress(getCurrentPosition(), getDuration(), getBufferPosition());
        }
    }

    @Override
    public void onKernelPrepared() {
        if (layerContext.player != null) {
            layerContext.player.onPrepared();
        }
    }

    @Override
    public void onKernelCompletion() {
        handler.removeCallbacks(progressTick);
        syncProgress();
        // A looping kernel keeps its source open, so start resumes it; otherwise the next start
        // opens the URL again.
        opened = looping;
        if (layerContext.player != null) {
            layerContext.player.onCompletion();
        }
    }

    @Override
    public void onKernelError(int what, int extra) {
        handler.removeCallbacks(progressTick);
        // After an error the source counts as closed, so the next start opens the URL again; the
        // URL goes to the player as the error's extra value.
        opened = false;
        if (layerContext.player != null) {
            layerContext.player.onError(what, extra, videoUrl);
        }
    }

    @Override
    public void onKernelInfo(int what, int extra) {
        if (layerContext.player != null) {
            layerContext.player.onInfo(what, extra, null);
        }
    }

    @Override
    public void onKernelVideoSizeChanged(int width, int height) {
        if (layerContext.player != null) {
            layerContext.player.onVideoSizeChanged(width, height, 1, 1);
        }
    }

    public BasePlayer getVideoPlayer() {
        return getBindPlayer();
    }

    public void handleMessage(Message message) {
    }

    /** The media source's picture, or the carried layer's view. */
    @Override
    public View getContentView() {
        // Prefers the carried layer's view; otherwise the kernel's view, creating the kernel if
        // needed, so even showing or hiding the layer can build it.
        if (layerImpl != null) {
            return layerImpl.getContentView();
        }
        return getKernel().getView();
    }

    @Override
    public int[] getSubscribeEvent() {
        return layerImpl == null ? super.getSubscribeEvent() : layerImpl.getEventTypes();
    }

    public int getLayerLevel() {
        return 0;
    }

    public int getLayerWidth() {
        View view = getContentView();
        return view == null ? 0 : view.getWidth();
    }

    public int getLayerHeight() {
        View view = getContentView();
        return view == null ? 0 : view.getHeight();
    }

    public void onViewCreated() {
    }

    @Override
    public void onSystemEvent(LayerEventListener event) {
        // Each forwarded event is wrapped anew in EventWrapper; null events and a missing
        // layerImpl are ignored, and the same holds for the layer, control and player hooks below.
        if (layerImpl != null && event != null) {
            layerImpl.onSystemEvent(new EventWrapper(event));
        }
    }

    public void onCustomEvent(LayerEventListener event) {
    }

    @Override
    public void onLayerEvent(LayerEventListener event) {
        if (layerImpl != null && event != null) {
            layerImpl.onEvent(new EventWrapper(event));
        }
    }

    @Override
    public void onControlEvent(LayerEventListener event) {
        if (layerImpl != null && event != null) {
            layerImpl.onControlEvent(new EventWrapper(event));
        }
    }

    @Override
    public void onPlayerEvent(LayerEventListener event) {
        if (layerImpl != null && event != null) {
            layerImpl.onPlayerEvent(new EventWrapper(event));
        }
    }
}
