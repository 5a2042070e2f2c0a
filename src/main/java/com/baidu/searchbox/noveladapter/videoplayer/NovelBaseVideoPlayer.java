/*
 * Adapts the shared BasePlayer to the SDK's ad videos. Construction makes a kernel AbstractLayer
 * as the media source, and the init hooks are empty, so nothing is shown until SDK BaseAdView
 * layers are added through addLayer, each wrapped in a PlayerLayer host. Playback calls go to
 * mediaSource, and state questions read playerSession's kernelState; either may be null, so each
 * method checks first. The video is handed in as a Bundle through setVideoInfo and taken up by
 * prepare. release runs once, guarded by released.
 */
package com.baidu.searchbox.noveladapter.videoplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import app.core.video.extend.tip.NetTipManager;
import app.core.video.player.layer.AbstractLayer;
import app.player.layer.netTip.PlayerLayer;
import app.core.video.player.stat.EventSender;
import app.player.BasePlayer;
import app.player.PlayerConfig;
import app.player.layer.netTip.BaseAdView;
import app.player.layer.wrap.EventWrapper;
import app.runtime.AppRuntime;
import i.c.j.u.e.ControlPanel;
import i.c.j.u.q.PlayerTracker;
import internal.core.novel.video.panel.ControlPanelCallback;
import lib.media.video.series.data.model.bean.PlayInfo;

/**
 * The SDK's video player (the ad videos): a BasePlayer whose media source plays through the kernel
 * (AbstractLayer over PlayerKernel) and whose layers are the SDK's BaseAdViews; its state is the
 * session's (VideoKernelState), positions are in seconds.
 */
public class NovelBaseVideoPlayer extends BasePlayer {
    /** The video played, as the ad statistics name it. */
    public static class VideoInfo {
        /**
         * getId and getVideoId both return this one id.
         */
        public final String id;

        public VideoInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getVideoId() {
            return id;
        }
    }

    /** Hears the progress (duration, position, buffered). */
    public interface ProgressUpdateListener {
        void onProgressUpdate(int duration, int position, int buffered);
    }

    /** A control panel's callback to its player. */
    public static class PanelCallback implements ControlPanelCallback {
        public ProgressUpdateListener listener;

        public PanelCallback(ProgressUpdateListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Kept as Object: only a Bundle is read, for "url" by prepare and for "id" by getVideoInfo;
     * any other value is stored but ignored by both.
     */
    public Object videoInfo;
    public String videoId;
    /** 1 while the player fills the screen, else 0. */
    public int playMode;
    /** 1 while the player shows its night colours, else 0. */
    public int nightMode;
    public PlayInfo playInfo;
    /**
     * Defaults to the empty string, so getVideoSize returns non-null until a caller assigns null.
     */
    public String videoSize = "";
    public PlayerTracker tracker;
    public EventSender eventSender;

    public NovelBaseVideoPlayer(Context context) {
        // The context goes through the static appContext first, because it has to be resolved
        // inside the super call's arguments.
        super(context, new AbstractLayer(appContext(context), "kernel"), "");
    }

    /**
     * Sets the shared PlayerConfig.appContext only on first use: from the given context's
     * application context, or from AppRuntime when the context is null. Later players never
     * replace it. Returns the given context when there is one, else that shared context.
     */
    private static Context appContext(Context context) {
        if (PlayerConfig.appContext == null) {
            PlayerConfig.appContext = context != null ? context.getApplicationContext() : AppRuntime.getAppContext();
        }
        return context != null ? context : PlayerConfig.appContext;
    }

    /**
     * The four init hooks are left empty, so the player builds no views, listeners or layers of
     * its own; everything shown comes from addLayer.
     */
    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initLayout(Context context) {
    }

    @Override
    public void initLayers(Context context) {
    }

    @Override
    public void startPlayback() {
        start();
    }

    @Override
    public int getPlayerType() {
        return 0;
    }

    @Override
    public PlayerTracker getTracker() {
        // Made on first request and reused afterwards; getEventSender works the same way.
        if (tracker == null) {
            tracker = new PlayerTracker();
        }
        return tracker;
    }

    @Override
    public ControlPanel getControlPanel() {
        return controlPanel;
    }

    /** Puts an SDK layer on the player: it gets the player, builds its view and hears the session. */
    public void addLayer(BaseAdView layer) {
        // A layer without a context takes the container's, or the app context while the player has
        // no container yet.
        if (layer.context == null) {
            layer.context = containerContext();
        }
        layer.player = this;
        // The player is set before initLayer, so the layer can reach it while building its view.
        // Then a PlayerLayer named after the layer's class is linked both ways (host.layerImpl and
        // layer.hostLayer) and handed to the inherited addLayer overload.
        layer.initLayer();
        PlayerLayer host = new PlayerLayer(layer.getClass().getSimpleName());
        host.layerImpl = layer;
        layer.hostLayer = host;
        addLayer(host);
    }

    private Context containerContext() {
        return layerContainer != null ? layerContainer.getContext() : getAppContext();
    }

    public void attachToContainer(ViewGroup container) {
        attachTo(container, false);
    }

    public void detach() {
        detachFromParent(true);
    }

    public void pause() {
        // Acts only with a media source while playing or preparing; a paused, stopped or completed
        // player is left as it is.
        if (mediaSource == null || !isPlaying() && !isPreparing()) {
            return;
        }
        mediaSource.pause();
        // Both the media source and the session's controlEventTrigger are paused.
        playerSession.controlEventTrigger.pause();
    }

    /** Plays on from a pause, else from the start. */
    public void play() {
        // Resumes only from the paused state; stopped, completed or never-started players go
        // through start.
        if (isPause()) {
            resume();
        } else {
            start();
        }
    }

    public void stop() {
        stop(0);
    }

    /** Stops; byUser tells whether the user (not the reader) stopped it. */
    public void stop(boolean byUser) {
        // true becomes stop(1) and false stop(0), so stop() is the same as stop(false).
        stop(byUser ? 1 : 0);
    }

    public void release() {
        // A released player returns at once, so repeated release calls do nothing.
        if (released) {
            return;
        }
        // Order: stop, take the view off its parent, detach and release the media source, release
        // the session, then mark released, which isBlocked reports.
        stop(0);
        detachFromParent(true);
        AbstractLayer source = detachMediaSource();
        if (source != null) {
            source.release();
        }
        releasePlayerSession();
        released = true;
    }

    /** Takes the video setVideoInfo gave (its "url") as the one to play. */
    public void prepare() {
        // Only a Bundle with a non-null "url" counts; anything else leaves the current URL
        // unchanged.
        if (videoInfo instanceof Bundle && ((Bundle) videoInfo).getString("url") != null) {
            setVideoUrl(((Bundle) videoInfo).getString("url"), false);
            if (mediaSource != null) {
                // The source gets playbackInfo.videoUrl, the value setVideoUrl has just stored.
                mediaSource.setVideoUrl(playbackInfo.videoUrl);
            }
        }
    }

    /** Plays the video again from its start. */
    public void restart() {
        // Stops with code 0, then starts, so playback begins again from the start.
        stop(0);
        start();
    }

    /** Seeks to the position, in seconds. */
    public void seekTo(int position) {
        if (mediaSource != null) {
            // Without a media source the seek is dropped.
            mediaSource.setPosition(position);
        }
    }

    public void setMuted(boolean muted) {
        // The flag is kept in sActive, so isMuted answers even before a media source exists; it is
        // applied to the source only when there is one.
        sActive = muted;
        if (mediaSource != null) {
            mediaSource.setMuted(muted);
        }
    }

    public boolean isMuted() {
        return sActive;
    }

    public boolean isPlaying() {
        // This check and the state checks below all answer false while there is no session.
        return playerSession != null && playerSession.kernelState.isPlaying();
    }

    public boolean isPause() {
        return playerSession != null && playerSession.kernelState.isPaused();
    }

    public boolean isComplete() {
        return playerSession != null && playerSession.kernelState.isComplete();
    }

    public boolean isEnded() {
        // Same answer as isComplete.
        return isComplete();
    }

    public boolean isPreparing() {
        return playerSession != null && playerSession.getCurrentState() == kernel.media.player.session.state.PlaybackState.PREPARING;
    }

    public boolean isStop() {
        return playerSession != null && playerSession.isStopped();
    }

    public int getPosition() {
        return getCurrentPosition();
    }

    public void sendEvent(EventWrapper event) {
        // Dispatches the wrapper's inner event on the session's courier; it is dropped when the
        // session, the courier or the event is missing.
        if (playerSession != null && playerSession.courier != null && event != null) {
            playerSession.courier.dispatchEvent(event.event);
        }
    }

    public EventSender getEventSender() {
        if (eventSender == null) {
            eventSender = new EventSender();
        }
        return eventSender;
    }

    /** The data tip shows until the user accepted mobile data once. */
    public boolean isDataTipEnabled() {
        // isDataTipEnabled and shouldSkipNetTip read the same NetTipManager flag and always answer
        // opposite to each other.
        return !NetTipManager.getInstance().tipClicked;
    }

    public boolean shouldSkipNetTip() {
        return NetTipManager.getInstance().tipClicked;
    }

    /** The video's size in MB as text; empty while unknown. */
    public String getVideoSize() {
        return videoSize;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    public void setVideoInfo(Object info) {
        videoInfo = info;
    }

    public String getVideoId() {
        return videoId;
    }

    /** The video given (the "id" of a Bundle setVideoInfo took, else videoId); null with none. */
    public VideoInfo getVideoInfo() {
        // A Bundle decides alone: a Bundle without "id" gives null even when videoId is set. Only
        // a non-Bundle falls back to videoId.
        String id = videoInfo instanceof Bundle ? ((Bundle) videoInfo).getString("id") : videoId;
        return id == null ? null : new VideoInfo(id);
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getNightMode() {
        return nightMode;
    }

    /** Who controls the player from outside (controller); set by that controller. */
    public static class ControllerHolder {
        public app.video.control.PlayerController controller;
    }

    public ControllerHolder controllerHolder;

    public ControllerHolder getControllerHolder() {
        return controllerHolder;
    }

    /** The player can no longer play: released. */
    public boolean isBlocked() {
        return released;
    }

    /** Takes snapshots of the player's view. */
    public class SnapshotHelper {
        /** Draws the player's view at the scale given and hands the picture on. */
        public void takeSnapshot(app.player.layer.BitmapListener listener, float scale) {
            // With no container view, or one not yet laid out, the listener is never called.
            android.view.View view = getContainerView();
            if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
                return;
            }
            // Size is the view's size times scale, at least one pixel: a 1080×608 view at 0.5
            // gives 540×304, and canvas.scale shrinks the drawing to fit. At 0.0005, 1080 gives 0
            // and Math.max raises it to 1.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, (int) (view.getWidth() * scale)),
                    Math.max(1, (int) (view.getHeight() * scale)), android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            canvas.scale(scale, scale);
            view.draw(canvas);
            listener.onBitmapLoaded(bitmap);
        }
    }

    public SnapshotHelper getSnapshotHelper() {
        // A new helper on each call; it reads the container view only when takeSnapshot runs.
        return new SnapshotHelper();
    }

    /** The video played as a series of one (its media and what its ad carries); null before a video is given. */
    public app.player.layer.wrap.PlayInfoWrapper getVideoSeries() {
        // A new wrapper is built on each call.
        return playInfo == null ? null : new app.player.layer.wrap.PlayInfoWrapper(playInfo);
    }

    /** The layer that holds the kernel (the media source); null before one is given. */
    public app.core.video.player.layer.AbstractLayer getKernelHolder() {
        return mediaSource;
    }
}
