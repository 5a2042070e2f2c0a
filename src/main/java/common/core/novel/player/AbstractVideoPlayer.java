/*
 * The constructor fixes the setup order: init, then initPanel, then attach, and finally
 * onViewReady. attach calls the subclass's initCore, then takes the kernel and sets itself as the
 * kernel's listener. Kernel callbacks become EVENT_* codes for onEvent, which forwards the code to
 * playbackListener. The paused flag, shared by start, pausePlayer, openHttp and onKernelPrepared,
 * decides whether start resumes the kernel or begins afresh. It also decides whether a freshly
 * prepared kernel is paused at once. Times read from the kernel are divided by 1000, and times
 * sent to it are multiplied by 1000.
 */
package common.core.novel.player;

import android.content.Context;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.baidu.searchbox.player.helper.OrientationHelper;

import java.util.HashMap;
import java.util.Map;

import app.player.kernel.PlayerKernel;
import internal.core.novel.video.controller.VideoController;
import internal.core.novel.video.listener.PlaybackListener;
import internal.core.novel.video.listener.ProgressListener;
import internal.core.novel.video.panel.BaseControlPanel;

/**
 * The base of the SDK's older video player (BaseVideoPlayer): a player over the kernel (core, a
 * PlayerKernel) that opens the URL of its playback information, hands the kernel's events to
 * onEvent, and keeps its control panel, its callbacks and its progress and orientation helpers.
 * Positions are in seconds.
 */
public abstract class AbstractVideoPlayer implements PlayerKernel.Listener {
    /**
     * Codes passed as onEvent's first argument. playbackListener receives only this code, not
     * extra or obj.
     */
    public static final int EVENT_PREPARED = 1;
    public static final int EVENT_COMPLETE = 2;
    public static final int EVENT_ERROR = 3;
    public static final int EVENT_INFO = 4;

    /** What is played: URL, title, source, where to start and how long (seconds). */
    public static class PlaybackInfo {
        public String url;
        public String title;
        public String source;
        public int startPosition;
        public int duration;
    }

    /** What the player tells its host. */
    public interface VideoEventCallback {
        void onDataSourceUpdated();

        void showMobileNetworkTip();
    }

    /** The host's callbacks. */
    public static class CallbackManager {
        /**
         * The default callback does nothing, so callers need no null check until a host replaces
         * the field.
         */
        public VideoEventCallback videoEventCallback = new VideoEventCallback() {
            @Override
            public void onDataSourceUpdated() {
            }

            @Override
            public void showMobileNetworkTip() {
            }
        };
    }

    /** Hands the device's turns to the player. */
    public class OrientationChangeCallback {
        public void onOrientationChanged(int orientation) {
            // Only records the orientation, and nothing in this class reacts to it.
            lastOrientation = orientation;
        }
    }

    public Context context;
    public PlayerKernel core;
    public String userAgent;
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public final CallbackManager callbackManager = new CallbackManager();
    public BaseControlPanel panel;
    public ProgressListener progressListener;
    public OrientationHelper orientationHelper;
    public boolean orientationEnabled;
    public PlaybackListener playbackListener;
    public String videoId;
    public int playMode;
    public Object configured;
    /**
     * Sent with every open. setHeaders replaces this map reference and does not copy entries into
     * it.
     */
    public Map<String, String> headers = new HashMap<>();
    /**
     * Entries given while core is null, as during init, are kept only here.
     */
    public final Map<String, Object> kernelInfo = new HashMap<>();
    public Object extra;
    public String cover;
    public int lastOrientation;
    public boolean paused;

    public AbstractVideoPlayer(Context context) {
        this(context, null, null);
    }

    public AbstractVideoPlayer(Context context, PlayerKernel kernel, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
        // These hooks run inside the superclass constructor, before the subclass's own field
        // initialisers. A hook must therefore not rely on subclass fields having their declared
        // values.
        init();
        initPanel();
        // A null kernel is replaced by a new PlayerKernel, so core is set before onViewReady runs.
        attach(context, kernel != null ? kernel : new PlayerKernel(context));
        onViewReady(context);
    }

    public void attach(Context context, PlayerKernel videoCore) {
        // initCore runs before core is assigned, so during construction an override sees core as
        // null.
        initCore(context);
        core = videoCore;
        core.listener = this;
    }

    public abstract void initCore(Context context);

    public abstract void init();

    public abstract void initPanel();

    public abstract void onViewReady(Context context);

    public abstract int getPlayerType();

    public abstract VideoController getController();

    public abstract BaseControlPanel getPanel();

    /**
     * Both getters return the panel field, not getPanel(). onProgress also reads the field through
     * getControlPanel.
     */
    public BaseControlPanel getControlPanel() {
        return panel;
    }

    public BaseControlPanel getVideoControlPanelOrNull() {
        return panel;
    }

    public Context getContext() {
        return context;
    }

    public void release() {
        // core keeps its reference after release.
        if (core != null) {
            core.release();
        }
    }

    /** A kernel event (EVENT_*); the subclass hears them all. */
    public boolean onEvent(int event, int extra, Object obj) {
        // Only the event code is forwarded, and the method always returns false. extra and obj
        // reach only subclass overrides.
        if (playbackListener != null) {
            playbackListener.onEvent(event);
        }
        return false;
    }

    public void onPrepared() {
        // Resumes at the saved start: startPosition 15 seeks the kernel to 15000. A zero or
        // negative start skips the seek.
        if (playbackInfo.startPosition > 0) {
            core.seekTo(playbackInfo.startPosition * 1000);
        }
    }

    public void onPausePlayback() {
        paused = true;
    }

    public void onResumePlayback() {
        paused = false;
    }

    public void start() {
        // After a pause, this resumes the kernel and clears paused. Otherwise startIfConnected
        // decides how playback begins.
        if (paused) {
            core.start();
            onResumePlayback();
        } else {
            startIfConnected();
        }
    }

    public abstract void startIfConnected();

    public void pausePlayer() {
        // Sets paused, so the next start resumes the kernel rather than going through
        // startIfConnected.
        core.pause();
        onPausePlayback();
    }

    public void onSeekStart(int position) {
    }

    /**
     * position is in seconds: 42 seeks the kernel to 42000. onSeekStart above does nothing.
     */
    public void onSeekEnd(int position) {
        core.seekTo(position * 1000);
    }

    /** Tells the control panel's callback where playback stands. */
    public void onProgress(int duration, int position, int buffered) {
        BaseControlPanel controlPanel = getControlPanel();
        // Progress reaches the host only when the panel's callback is a
        // NovelBaseVideoPlayer.PanelCallback with a listener set. Otherwise the update is dropped.
        if (controlPanel != null && controlPanel.callback instanceof NovelBaseVideoPlayer.PanelCallback) {
            NovelBaseVideoPlayer.PanelCallback callback = (NovelBaseVideoPlayer.PanelCallback) controlPanel.callback;
            if (callback.listener != null) {
                callback.listener.onProgressUpdate(duration, position, buffered);
            }
        }
    }

    public int getDuration() {
        // Integer division truncates, so 90500 gives 90. The result is 0 with no kernel.
        return core == null ? 0 : core.getDuration() / 1000;
    }

    public int getPosition() {
        return core == null ? 0 : core.getCurrentPosition() / 1000;
    }

    public int getBufferPosition() {
        return core == null ? 0 : core.getBufferPosition() / 1000;
    }

    public void setKernelInfo(String key, Map<String, String> info) {
        // Stored first so the info is kept even without a kernel, then passed on if one exists.
        kernelInfo.put(key, info);
        if (core != null) {
            core.addCustomInfo(key, info);
        }
    }

    public void setVideoId(String id) {
        videoId = id;
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    public void setConfigured(Object config) {
        configured = config;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /** Opens the URL in the kernel; cacheOnly loads it without playing on. */
    public void openHttp(String url, boolean cacheOnly) {
        // A null URL is ignored and leaves paused as it was.
        if (url == null) {
            return;
        }
        core.open(url, headers);
        // cacheOnly sets paused. onKernelPrepared then pauses the kernel right after preparing,
        // and a later start() resumes it instead of reopening.
        if (cacheOnly) {
            paused = true;
        }
    }

    @Override
    public void onKernelPrepared() {
        // The start-position seek runs before listeners hear EVENT_PREPARED. The pause for
        // cacheOnly or an earlier pausePlayer comes last.
        onPrepared();
        onEvent(EVENT_PREPARED, 0, null);
        if (paused) {
            core.pause();
        }
    }

    @Override
    public void onKernelCompletion() {
        onEvent(EVENT_COMPLETE, 0, null);
    }

    @Override
    public void onKernelError(int what, int extra) {
        // The kernel's what goes in as extra, and its extra is boxed into obj.
        onEvent(EVENT_ERROR, what, extra);
    }

    @Override
    public void onKernelInfo(int what, int extra) {
        onEvent(EVENT_INFO, what, extra);
    }

    /**
     * Size changes are ignored here.
     */
    @Override
    public void onKernelVideoSizeChanged(int width, int height) {
    }
}
