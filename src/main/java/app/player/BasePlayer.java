/*
 * Base for a video player that owns a pooled VideoSession, a LayerContainer view and at most one
 * attached media-source layer, and maps control calls onto them. The constructor runs a fixed
 * order: layout params, playback info, layer container, the subclass hooks initViews and
 * initListeners, then initPlayer. initPlayer acquires a session, attaches the media source, then
 * calls initLayout and initLayers. start, resume, stop and reset drive the session's control
 * trigger, the media source, the tracker and the stats collector together, and take or give up
 * audio focus. PlayerEventListener callbacks fan out to the session's event receiver, the tracker
 * and the stats collector.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.player.layer.AbsLayer;
import com.baidu.searchbox.player.layer.LayerContainer;

import kernel.media.player.session.state.PlaybackState;

import novel.core.lib.common.book.Logger;
import i.c.j.u.e.ControlPanel;
import i.c.j.u.f.CourierRegistry;
import app.core.video.player.event.EventReceiver;
import app.core.video.player.event.LayerEventListener;
import app.core.video.player.event.SessionFactory;
import i.c.j.u.f.StatsCollector;
import i.c.j.u.i.PlayerEventListener;
import app.core.video.player.layer.AbstractLayer;
import app.core.video.player.network.SessionListener;
import video.history.PlaybackInfo;
import player.plugin.PluginList;
import player.session.SessionHolder;
import player.session.SessionRegistry;
import player.session.VideoSession;
import i.c.j.u.q.PlayerTracker;

import java.util.HashMap;

public abstract class BasePlayer implements PlayerEventListener {

    /**
     * Null until initPlayer runs. canPlay, isError, addLayer, getEventReceiver and the control
     * methods dereference it without a check.
     */
    public VideoSession playerSession;
    public ViewGroup containerView;
    public AbstractLayer mediaSource;
    public LayerContainer layerContainer;

    public PluginList layerController;
    public ControlPanel controlPanel;
    public StatsCollector statsCollector;

    /*布局相关*/
    public ViewGroup.LayoutParams layoutParams;

    /**
     * Only read by isReleased; no shown method sets it.
     */
    public boolean released = false;
    /*音频焦点相关*/
    public AudioManager audioManager;
    public AudioFocusListener audioFocusListener;
    /**
     * Only a GRANTED result sets it. requestAudioFocus returns early while it is true, and
     * abandonAudioFocus clears it.
     */
    public boolean audioFocusGranted;//是否已经获取音频焦点
    /**
     * Shared by every player. While true, resume and start skip the focus request and
     * onAudioFocusChanged ignores focus changes.
     */
    public static boolean sActive;

    public PlaybackInfo playbackInfo;

    /**
     * 视频标题
     */
    public String title = "";

    /*------各种屏幕模式----------*/
    public int displayMode = 0;

    /**
     * A null context falls back to PlayerConfig.appContext. The abstract hooks, getTracker and
     * initViews among them, run inside this superclass constructor, so a subclass's own field
     * initialisers have not run yet when they execute.
     */
    public BasePlayer(Context context, AbstractLayer mediaSource, String title) {
        this.statsCollector = new StatsCollector();
        this.title = title;
        getTracker().onInitStart();
        if (context == null) {
            context = getAppContext();
        }

        this.layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.playbackInfo = new PlaybackInfo();
        this.layerController = new PluginList(this);
        this.layerContainer = createLayerContainer(context);
        layerContainer.b(this);
        layerContainer.setClickable(true);
        //初始化布局
        initViews();
        //初始化监听
        initListeners();
        //初始化播放器
        initPlayer(context, mediaSource);

        getTracker().onInitEnd();
    }

    public static boolean isGloballyActive() {
        return sActive;
    }

    /**
     * 可以播放吗？
     */
    public boolean canPlay() {
        // Delegates to the session's kernel state, so it throws if the session is null.
        return playerSession.kernelState.canPlay();
    }

    public boolean isError() {
        return playerSession.isError();
    }

    // 从会话池中获取会话，并登记其消息通道
    public VideoSession acquirePlayerSession() {
        SessionRegistry registry = SessionHolder.registry;
        // The shared registry's courier registry is created and initialised on first use. The
        // session pool may be empty, and then a new session is built. Each acquire adds the
        // courier; releasePlayerSession removes it.
        if (registry.courierRegistry == null) {
            (registry.courierRegistry = new SessionFactory()).init();
        }
        VideoSession session = registry.sessionPool.acquire();
        if (session == null) {
            session = new VideoSession();
        }
        CourierRegistry courierRegistry = registry.courierRegistry;
        SessionListener courier = session.courier;
        courierRegistry.couriers.add(courier);
        return session;
    }

    public void initPlayer(Context context, AbstractLayer mediaSource) {
        // The session must exist before initMediaSource, because attachMediaSource hands the
        // session and its courier to the layer; the stats collector is pointed at the same
        // courier.
        playerSession = acquirePlayerSession();
        playerSession.targetPlayer = this;
        getStatsCollector().courier = playerSession.courier;
        initMediaSource(mediaSource);
        initLayout(context);
        initLayers(context);
    }

    public void setEventListener(LayerEventListener layerEventListener) {
        // Before a session exists, or when its courier is null, the listener is dropped silently.
        if (playerSession == null) {
            return;
        }
        SessionListener courier = playerSession.courier;
        if (courier != null) {
            courier.setEventListener(layerEventListener);
        }
    }

    public void attachMediaSource(AbstractLayer mediaSource) {

        //先销毁以前的
        detachMediaSource();

        this.mediaSource = mediaSource;
        mediaSource.layerContext.setPlayer(this);
        mediaSource.layerContext.setSession(playerSession);
        mediaSource.m(playerSession.courier);

        //添加数据源
        layerContainer.h(mediaSource);
    }

    /**
     * Needs a session, because the layer is handed the session's courier before it enters the
     * container.
     */
    public void addLayer(AbsLayer layer) {
        layer.m(playerSession.courier);
        layerContainer.e(layer);

    }

    public void playSource(String videoSource) {
        setVideoUrl(videoSource, true);
    }

    public void setVideoUrl(String videoSources, boolean startPlay) {
        // Without a media source even the URL is not stored. With startPlay false the URL is only
        // kept in playbackInfo, where start and reset read it later.
        if (mediaSource == null) {
            return;
        }
        playbackInfo.videoUrl = videoSources;
        if (startPlay) {
            mediaSource.setVideoUrl(playbackInfo.videoUrl);
        }
    }

    public void resume() {
        if (mediaSource == null) {
            return;
        }
        // 暂停或准备状态下恢复播放
        if (playerSession.getCurrentState() == PlaybackState.PAUSE
                || playerSession.getCurrentState() == PlaybackState.PREPARED
                || playerSession.getCurrentState() == PlaybackState.PREPARING) {
            if (isActive() == false) {
                requestAudioFocus();
            }
            playerSession.controlEventTrigger.resume();
            mediaSource.resume();
            getTracker().onResume();
            getStatsCollector().onResume();
        }
    }

    public void start() {
        // A paused session is left to resume. Playback uses the URL stored in playbackInfo, and
        // keep-screen-on targets the host activity, which is null when the container is not in an
        // Activity.
        if (mediaSource != null && playerSession.getCurrentState() != PlaybackState.PAUSE) {
            if (mediaSource.getContentView() != null) {
                mediaSource.getContentView().setVisibility(View.VISIBLE);
            }
            String videoUrl = playbackInfo.videoUrl;
            if (isActive() == false) {
                requestAudioFocus();
            }
            Logger.setKeepScreenOn(getHostActivity(), true);
            playerSession.controlEventTrigger.start();
            mediaSource.start(videoUrl);
            getTracker().start();
            getStatsCollector().onStart();
        }
    }

    public void reset() {
        if (mediaSource != null) {
            mediaSource.reset();
        }
        // playSource passes startPlay true, so the stored URL goes back to the source.
        // updatePlaybackInfo(false) then captures positions and restarts playback. With no media
        // source, both calls return at once.
        playSource(playbackInfo.videoUrl);
        updatePlaybackInfo(false);
    }

    /**
     * Example: with resetPosition true, both positions become 0; with false, they are copied from
     * the source, e.g. buffer 5000 and current 3200. A paused session then goes through resume,
     * and any other state goes through the subclass's startPlayback.
     */
    public void updatePlaybackInfo(boolean resetPosition) {
        if (mediaSource == null) {
            return;
        }
        if (resetPosition) {
            playbackInfo.bufferPosition = 0;
            playbackInfo.currentPosition = 0;
        } else {
            playbackInfo.bufferPosition = mediaSource.getBufferPosition();
            playbackInfo.currentPosition = mediaSource.getCurrentPosition();
        }
        if (playerSession.getCurrentState() == PlaybackState.PAUSE) {
            resume();
        } else {
            startPlayback();
        }
    }

    public void setDisplayName(String name) {
        if (mediaSource == null) {
            return;
        }
        mediaSource.setDisplayName(name);
    }

    public void setPosterUrl(String posterUrl) {
        if (mediaSource == null) {
            return;
        }
        mediaSource.setPosterUrl(posterUrl);
    }

    public void updateTitle(String title) {
        if (mediaSource == null) {
            return;
        }
        mediaSource.layerContext.setTitle(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置是否循环播放
     */
    public void setLooping(boolean isLooping) {
        if (mediaSource == null) {
            return;
        }
        mediaSource.setLooping(isLooping);
    }

    public void stop(int reason) {
        if (mediaSource == null) {
            return;
        }
        // Focus is released before the session and the source stop. The reason goes to the control
        // trigger; FocusLossRunnable passes 2.
        abandonAudioFocus();
        playerSession.controlEventTrigger.stop(reason);
        mediaSource.stop();
        getTracker().onStop();
        getStatsCollector().onStop();
    }

    // 将会话归还会话池，并注销其消息通道
    public void releasePlayerSession() {
        // The courier is only removed when the courier registry exists; the session goes back to
        // the pool either way.
        VideoSession session = playerSession;
        if (session != null) {
            SessionRegistry registry = SessionHolder.registry;
            CourierRegistry courierRegistry = registry.courierRegistry;
            if (courierRegistry != null) {
                SessionListener courier = session.courier;
                courierRegistry.couriers.remove(courier);
            }
            registry.sessionPool.discard(session);
        }
    }

    /**
     * Returns the layer it removed, or null when none was attached. The layer is taken off the
     * session's listeners as well as the container.
     */
    public AbstractLayer detachMediaSource() {

        AbstractLayer oldMediaSource = null;

        if (mediaSource != null) {
            playerSession.removeListener(mediaSource);
            oldMediaSource = mediaSource;
            layerContainer.c(mediaSource);
            mediaSource = null;
        }
        return oldMediaSource;
    }

    public void abandonAudioFocus() {
        // Both references are cleared, so the next requestAudioFocus asks AudioManager again and
        // builds a new listener. The granted flag is reset even when nothing was held.
        if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
            audioManager = null;
            audioFocusListener = null;
        }
        audioFocusGranted = false;
        Logger.logDebug("BDVideoPlayer", "video player abandonAudioFocus");
    }

    public void requestAudioFocus() {

        if (audioFocusGranted == true) {
            return;
        }


        if (audioManager == null) {
            audioManager = (AudioManager) getAppContext().getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioManager != null) {
            if (audioFocusListener == null) {
                audioFocusListener = new AudioFocusListener(this, null);
            }
            // Asks for transient gain on the music stream. Any result other than GRANTED leaves
            // the flag false, so the next call asks again.
            int status = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            audioFocusGranted = (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
            Logger.logDebug("BDVideoPlayer", "video player requestAudioFocus");
        }
    }

    @Override
    public void onCompletion() {
        // Focus is given up before observers hear about completion.
        abandonAudioFocus();
        getEventReceiver().onCompletion();
        getTracker().onCompletion(getDisplayMode());
        getStatsCollector().onCompletion(getDisplayMode());
    }

    public boolean isReleased() {
        return released;
    }

    public int getDuration() {
        // 0 when no media source is attached; the same holds for the two position getters below.
        return mediaSource == null ? 0 : mediaSource.getDuration();
    }

    public int getCurrentPosition() {
        return mediaSource == null ? 0 : mediaSource.getCurrentPosition();
    }

    public int getBufferPosition() {
        return mediaSource == null ? 0 : mediaSource.getBufferPosition();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        getEventReceiver().onVideoSizeChanged(width, height);
    }

    @Override
    public void onStateChanged(int currentState) {
    }

    @Override
    public boolean onError(int what, int code, Object extra) {
        // Returns true, so the error counts as handled, and stops keeping the screen on for the
        // host activity.
        getEventReceiver().onError(what, code, extra);
        getTracker().onError(what, code, extra);
        getStatsCollector().onError(code, extra);
        Logger.setKeepScreenOn(getHostActivity(), false);

        return true;
    }

    @Override
    public boolean onInfo(int what, int code, Object extra) {
        getEventReceiver().onInfo(what, code, extra);
        // A null extra reaches the tracker as an empty string, while the receiver and the stats
        // collector get it as is. Returning false leaves the info unhandled.
        getTracker().onInfo(what, code, (extra == null) ? "" : extra.toString());
        getStatsCollector().onInfo(what, extra);
        return false;
    }

    @Override
    public boolean onBufferingUpdate(int what, int code, Object extra) {
        getEventReceiver().onBufferingUpdate(what, code, extra);
        return true;
    }

    @Override
    public void onPrepared() {
        getEventReceiver().onPrepared();
    }

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initLayout(Context context);

    public abstract void initLayers(Context context);

    public abstract void startPlayback();

    public abstract int getPlayerType();

    public abstract PlayerTracker getTracker();

    public abstract ControlPanel getControlPanel();

    //设置视频来源
    public void initMediaSource(AbstractLayer mediaSource) {
        getTracker().onMediaSourceInitStart();
        if (mediaSource != null) {
            attachMediaSource(mediaSource);
        }
        getTracker().onMediaSourceInitEnd();
    }

    public Context getAppContext() {
        return PlayerConfig.appContext;
    }


    public void onAudioFocusChanged(int newFocus) {
        Activity activity = getHostActivity();
        // Ignored when the player has no host activity or the shared active flag is set. Otherwise
        // FocusLossRunnable decides on the UI thread whether to stop.
        if (activity == null || isActive()) {
            return;
        }
        activity.runOnUiThread(new FocusLossRunnable(this, newFocus));
    }


    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (mediaSource != null) {
            mediaSource.onVisibilityChanged(isVisibleToUser);
        }
        // Becoming hidden releases focus; visible and playable requests it.
        if (!isVisibleToUser) {
            abandonAudioFocus();
        } else if (canPlay()) {
            requestAudioFocus();
        }
    }

    public LayerContainer getLayerContainer() {
        return layerContainer;
    }

    /**
     * 创建播放容器
     */
    public LayerContainer createLayerContainer(Context context) {
        return new LayerContainer(context);
    }

    public void attachTo(ViewGroup viewGroup, boolean releaseTodefaultMode) {
        // A View can have only one parent, and addView throws if it already has one, so any
        // current parent is detached first.
        detachFromParent(releaseTodefaultMode);

        containerView = viewGroup;
        containerView.addView(layerContainer, layoutParams);
        getEventReceiver().onAttach();
    }

    public void detachFromParent(boolean shouldDismissPIP) {
        // Does nothing unless the container sits in a ViewGroup. With the flag set it also calls
        // g() on the container and sends onDetach; containerView is cleared in both cases.
        if (layerContainer.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) layerContainer.getParent();
            parent.removeView(layerContainer);

            if (shouldDismissPIP) {
                layerContainer.g();
                getEventReceiver().onDetach();
            }
            containerView = null;
        }
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public Activity getHostActivity() {
        // Null when detached or when the container's context is not an Activity; start, onError
        // and onAudioFocusChanged rely on this.
        if (containerView != null && containerView.getContext() instanceof Activity) {
            return (Activity) containerView.getContext();
        }
        return null;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * 返回当前播放会话。
     */
    public VideoSession getSession() {
        return playerSession;
    }

    /**
     * 返回播放统计收集器。
     */
    public StatsCollector getStatsCollector() {
        return statsCollector;
    }

    public EventReceiver getEventReceiver() {
        // Reads the session's event trigger, so every callback that notifies through here needs
        // the session to exist.
        return playerSession.playerEventTrigger;
    }

    public void putExtra(String type, Object extra) {
        if (mediaSource == null) {
            return;
        }
        mediaSource.putExtra(type, extra);
    }

    public void setHeaders(HashMap<String, String> headers) {
        if (mediaSource == null) {
            return;
        }
        mediaSource.setHeaders(headers);
    }

    public boolean isActive() {
        return sActive;
    }

    public boolean isPrepared() {
        return playerSession.isStopped();
    }


}
