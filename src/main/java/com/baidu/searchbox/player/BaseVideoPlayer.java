/*
 * Adapts the generic AbstractVideoPlayer to novel video playback. init installs the player kernel
 * through PlayerLauncher and then creates the progress, orientation and playback helpers.
 * setVideoSource copies a VideoModel into playbackInfo, parses its start position, duration and
 * headers, reports stage and statistics info to the kernel, and opens the URL. startIfConnected
 * uses the network state to start at once, start and show speed on mobile, or show a
 * mobile-network tip. Progress updates are scheduled on prepare and on every event, and cancelled
 * on start, pause and release.
 */
package com.baidu.searchbox.player;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.baidu.searchbox.player.helper.OrientationHelper;
import com.baidu.searchbox.player.remote.BDRemotePlayerService;

import app.player.PlayerConfig;
import common.core.novel.model.video.series.entity.VideoModel;
import common.core.novel.player.AbstractVideoPlayer;
import app.util.text.StringUtils;
import internal.core.media.launcher.PlayerLauncher;
import app.runtime.AppRuntime;
import internal.core.novel.event.NovelEventCenter;
import app.novel.NovelLog;
import internal.core.novel.message.player.events.PlayerStateEvent;
import internal.core.novel.runtime.PlayerRuntime;
import internal.core.novel.runtime.PlayerRuntimeImpl;
import internal.core.novel.video.VideoRuntime;
import internal.core.novel.video.controller.VideoController;
import internal.core.novel.video.info.VideoInfo;
import app.player.kernel.PlayerKernel;
import internal.core.novel.video.listener.PlaybackListener;
import internal.core.novel.video.listener.ProgressListener;
import internal.core.novel.video.panel.BaseControlPanel;
import internal.core.novel.video.panel.ControlPanelCallback;
import internal.core.novel.video.panel.DefaultControlPanel;
import internal.core.novel.video.policy.DefaultRetryPolicy;
import internal.core.novel.video.policy.RetryPolicy;
import app.core.video.player.utils.NetworkUtils;
import internal.core.novel.video.utils.PlaybackPolicy;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVideoPlayer extends AbstractVideoPlayer {
    /**
     * Created by getController on its first call.
     */
    public VideoController controller;
    public int lastPosition;
    /**
     * Created by getRetryPolicy on first use as a DefaultRetryPolicy; startIfConnected casts it to
     * that type.
     */
    public RetryPolicy retryPolicy;
    /**
     * Set by setVideoSource; reportStageInfo may write "video" into its from field.
     */
    public VideoModel videoData;
    /**
     * Created only when extLog holds JSON, and only its videoType is set here.
     */
    public VideoInfo videoInfo;

    public BaseVideoPlayer(Context context) {
        super(context);
        this.lastPosition = 0;
    }

    public BaseVideoPlayer(Context context, PlayerKernel kernel, String userAgent) {
        super(context, kernel, userAgent);
        this.lastPosition = 0;
    }

    public final void resetFlags() {
    }

    @Override
    public void attach(Context context, PlayerKernel videoCore) {
        super.attach(context, videoCore);
    }

    /**
     * Casts PlayerRuntime.impl to PlayerRuntimeImpl, so that field must hold that type when this
     * runs.
     */
    @Override
    public void initCore(Context context) {
        ((PlayerRuntimeImpl) PlayerRuntime.impl).initialize();
    }

    public void initHelpers() {
        this.progressListener = new ProgressListener(this);
        // Built on the application context. When it can detect orientation, orientation handling
        // is marked enabled, but the helper is disabled right away with its change callback
        // attached.
        this.orientationHelper = new OrientationHelper(VideoRuntime.appContext, 3);
        if (this.orientationHelper.canDetectOrientation()) {
            this.orientationEnabled = true;
            this.orientationHelper.disable();
            this.orientationHelper.setOrientationChangeCallback(new AbstractVideoPlayer.OrientationChangeCallback());
        }
        this.playbackListener = new PlaybackListener(this);
    }

    @Override
    public void release() {
        // Detaches the control panel and stops periodic progress updates.
        getVideoControlPanelOrNull().detach();
        this.progressListener.cancel();
    }

    @Override
    public boolean onEvent(int event, int extra, Object obj) {
        // Every kernel event reschedules progress updates before the superclass handles it, and
        // the event is always reported as handled.
        this.progressListener.schedule();
        super.onEvent(event, extra, obj);
        return true;
    }

    @Override
    public void onPausePlayback() {
        // Posts PlayerStateEvent(1) before the superclass pause runs; onResumePlayback posts 2 the
        // same way.
        NovelEventCenter.holder.get().post(new PlayerStateEvent(1));
        super.onPausePlayback();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        BaseControlPanel controlPanel = getControlPanel();
        int duration = getDuration();
        int position = getPosition();
        int bufferPosition = getBufferPosition();
        // After preparing, the first duration, position and buffer position go straight to the
        // panel's listener, then periodic updates start. The callback is cast to
        // NovelBaseVideoPlayer.PanelCallback, so it must be that type when set.
        ControlPanelCallback callback = controlPanel.callback;
        if (callback != null) {
            ((NovelBaseVideoPlayer.PanelCallback) callback).listener.onProgressUpdate(duration, position, bufferPosition);
        }
        this.progressListener.schedule();
    }

    @Override
    public void onResumePlayback() {
        NovelEventCenter.holder.get().post(new PlayerStateEvent(2));
        super.onResumePlayback();
    }

    @Override
    public void start() {
        super.start();
        // Progress updates are cancelled right after starting; the next event or prepare schedules
        // them again.
        this.progressListener.cancel();
        System.currentTimeMillis();
    }

    @Override
    public void onSeekEnd(int position) {
        super.onSeekEnd(position);
        // The controller is told of a seek with true at its start and false at its end.
        getController().notifySeek(false, position);
    }

    @Override
    public void onSeekStart(int position) {
        super.onSeekStart(position);
        getController().notifySeek(true, position);
    }

    @Override
    public void pausePlayer() {
        super.pausePlayer();
        this.progressListener.cancel();
    }

    public void reportStageInfo(String stageType, String stageSource, String stageTitle) {
        int playerType;
        // Stage info and kernel options are set only when the kernel core exists. Player types 1,
        // 22 and 6 set is-feed-video to "1" and all others "0"; since getPlayerType here returns
        // 1, this class sends "1" unless a subclass overrides it.
        if (this.core != null) {
            HashMap<String, String> customInfo = new HashMap<>();
            customInfo.put("stage_type", stageType);
            customInfo.put("stage_source", stageSource);
            customInfo.put("stage_title", stageTitle);
            this.core.addCustomInfo("stage_info", customInfo);
            if (getPlayerType() == 1 || getPlayerType() == 22 || getPlayerType() == 6) {
                playerType = 1;
            } else {
                playerType = 0;
            }
            this.core.setOption("is-feed-video", playerType != 0 ? "1" : "0");
            this.core.setOption("enable-sei-data-notification", "1");
        }
        if (this.core != null && this.videoData != null) {
            Map<String, String> customInfo2 = new HashMap<>(4);
            customInfo2.put("type", String.valueOf(20484));
            VideoModel mVideoData = this.videoData;
            // An empty from is written back into the model as "video", so later reports keep the
            // default.
            if (TextUtils.isEmpty(mVideoData.from)) {
                mVideoData.from = "video";
            }
            customInfo2.put("video_from", mVideoData.from);
            customInfo2.put("video_page", this.videoData.page);
            setKernelInfo("statistics_info", customInfo2);
        }
    }

    public void setVideoSource(VideoModel video, boolean cacheOnly) {
        this.videoData = video;
        // video is dereferenced without a check, so it must be non-null. An empty vid keeps the
        // previous video id and controller vid.
        if (!TextUtils.isEmpty(video.vid)) {
            setVideoId(this.videoData.vid);
            getController().setVid(this.videoData.vid);
        }
        resetFlags();
        String paramString = this.videoData.extLog;
        if (!TextUtils.isEmpty(paramString)) {
            // extLog is parsed only for vType; malformed JSON is logged and setup continues.
            try {
                String vType = new JSONObject(paramString).optString("vType");
                if (this.videoInfo == null) {
                    this.videoInfo = new VideoInfo();
                }
                this.videoInfo.videoType = vType;
            } catch (JSONException e) {
                NovelLog.error("BaseVideoPlayer", Log.getStackTraceString(e));
            }
        }
        // Everything below needs a series. Without one, only the vid and video type above are
        // applied and nothing is opened.
        if (video.getSeries() != null) {
            setPlayMode(video.playMode);
            String url = video.getSeries().getHttpUrl();
            if (!TextUtils.isEmpty(url) && StringUtils.isUrl(url)) {
                this.playbackInfo.url = url;
            }
            this.playbackInfo.title = video.getSeries().title;
            this.playbackInfo.source = video.getSeries().source;
            // The play URL is assigned last, so it is the value that is saved, reported and opened
            // below.
            this.playbackInfo.url = video.getSeries().getPlayUrl();
            try {
                // Both values reset to 0 first. Example: startPosition "120" with duration "100"
                // fails the range check, so both become 0. A non-numeric value throws and the
                // warning is logged; values parsed before it keep their parsed value, and the
                // range check does not run.
                this.playbackInfo.startPosition = 0;
                this.playbackInfo.duration = 0;
                if (!TextUtils.isEmpty(video.getSeries().getStartPosition())) {
                    this.playbackInfo.startPosition = Integer.parseInt(video.getSeries().getStartPosition());
                }
                if (!TextUtils.isEmpty(video.getSeries().duration)) {
                    this.playbackInfo.duration = Integer.parseInt(video.getSeries().duration);
                }
                if (this.playbackInfo.duration < 0 || this.playbackInfo.startPosition < 0 || this.playbackInfo.startPosition > this.playbackInfo.duration) {
                    this.playbackInfo.duration = 0;
                    this.playbackInfo.startPosition = 0;
                }
            } catch (Exception e2) {
                NovelLog.warn(e2.getMessage());
            }
            PlaybackPolicy.saveVideoUrl(this.videoData.vid, this.playbackInfo.url);
            setConfigured(PlayerConfig.getInstance().getPlayConfig());
            String returnedHeaders = video.httpHeaders;
            HashMap<String, String> headers = new HashMap<>();
            // Headers arrive as "key:value" lines separated by CRLF.
            if (!TextUtils.isEmpty(returnedHeaders)) {
                String[] split = returnedHeaders.split("\r\n");
                for (int i = 0; i < split.length; i++) {
                    String item = split[i];
                    int pos = item.indexOf(":");
                    // Only lines with a colon after the first character are kept. The value keeps
                    // any leading space, so "Referer: x" maps Referer to " x".
                    if (pos > 0 && pos < item.length()) {
                        String key = item.substring(0, pos);
                        headers.put(key, item.substring(pos + 1));
                    }
                }
            }
            setHeaders(headers);
            // The player type is sent as a string, along with the series source and title.
            reportStageInfo(String.valueOf(getPlayerType()), this.playbackInfo.source, this.playbackInfo.title);
            String url2 = this.playbackInfo.url;
            NetworkUtils.refreshNetworkState();
            reset();
            setExtra(video.extra);
            // With cacheOnly the cover is set before the URL is opened with the same flag. The
            // data-source callback fires only after openHttp.
            if (cacheOnly) {
                setCover(video.cover);
            }
            openHttp(this.playbackInfo.url, cacheOnly);
            this.callbackManager.videoEventCallback.onDataSourceUpdated();
        }
    }

    @Override
    public void startIfConnected() {
        // An empty URL does nothing. Wifi, or no active network at all, goes straight to start. An
        // active non-wifi network notifies the retry policy, then starts and shows the speed if
        // mobile playback is allowed, or else shows the mobile network tip without starting. An
        // active network named wifi while isWifiConnected is false returns without starting.
        if (TextUtils.isEmpty(this.playbackInfo.url)) {
            return;
        }
        if (!NetworkUtils.isWifiConnected()) {
            NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo();
            if (networkInfo != null) {
                NetworkInfo activeInfo = NetworkUtils.getActiveNetworkInfo();
                // On a non-wifi connection play only when mobile playback is allowed, otherwise show a tip.
                if (activeInfo != null ? !"wifi".equals(activeInfo.getTypeName().toLowerCase()) : false) {
                    ((DefaultRetryPolicy) getRetryPolicy()).onNetworkChecked();
                    if (PlaybackPolicy.isMobileNetworkPlayAllowed()) {
                        start();
                        showSpeed();
                        return;
                    }
                    this.callbackManager.videoEventCallback.showMobileNetworkTip();
                }
                return;
            }
        }
        start();
    }

    public String formatSpeed() {
        float paramFloat = getSpeed();
        // Non-positive speeds give an empty string; others get one optional decimal, so 1.5 gives
        // "1.5" and 2.0 gives "2". getSpeed here returns 0, so this yields "" unless getSpeed is
        // overridden.
        if (paramFloat <= 0.0f) {
            return "";
        }
        return new DecimalFormat("#.#").format(paramFloat);
    }

    @Override
    public VideoController getController() {
        // Built on this.context the first time it is asked for, then reused.
        if (this.controller == null) {
            this.controller = new VideoController(this.context);
        }
        return this.controller;
    }

    @Override
    public BaseControlPanel getPanel() {
        return getControlPanel();
    }

    @Override
    public int getPlayerType() {
        return 1;
    }

    public float getSpeed() {
        VideoModel videoModel = this.videoData;
        return 0.0f;
    }

    @Override
    public DefaultControlPanel getControlPanel() {
        // The cast holds because initPanel sets panel to a DefaultControlPanel.
        return (DefaultControlPanel) this.panel;
    }

    public RetryPolicy getRetryPolicy() {
        if (this.retryPolicy == null) {
            this.retryPolicy = new DefaultRetryPolicy();
        }
        return this.retryPolicy;
    }

    @Override
    public void init() {
        // VideoRuntime is initialised first because install and initHelpers read
        // VideoRuntime.appContext. The remote player service class is passed only when
        // PlaybackPolicy enables it. A failed install is only printed, and the helpers are still
        // created.
        VideoRuntime.init(AppRuntime.getAppContext());
        PlayerLauncher.setInstallType(31);
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("crashpad_install_type", "2");
        boolean remotePlayerEnabled = PlaybackPolicy.isRemotePlayerEnabled();
        try {
            PlayerLauncher.install(VideoRuntime.appContext, PlayerConfig.getInstance().getInstallKey(), null, 31,
                    remotePlayerEnabled ? BDRemotePlayerService.class : null, extraParams, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initHelpers();
    }

    @Override
    public void initPanel() {
        this.panel = new DefaultControlPanel();
    }

    @Override
    public void onViewReady(Context context) {
    }

    public final void reset() {
    }

    public void showSpeed() {
        // Shows formatSpeed's text, which is empty when the speed is 0.
        NetworkUtils.showSpeedToast(getContext(), formatSpeed());
    }

    public VideoModel getVideoModel() {
        return this.videoData;
    }
}
