/*
 * Wraps the SDK video player and reports its life cycle to an optional AdPlayerListener. Each
 * overridden step calls the player's own method first, then the listener if one is set. Playback
 * progress reaches the listener through a view-less layer that listens for control events.
 */
package impl.common.novel.framework.app.player;

import android.app.Activity;
import android.view.View;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.ad.jili.click.AdJiliVideoLayer;
import app.novel.ad.jili.click.EndFrameAdView;
import app.player.layer.netTip.BaseAdView;
import app.player.layer.wrap.EventWrapper;
import app.player.layer.wrap.PlayInfoWrapper;
import impl.common.novel.host.video.AdPlayerListener;

/**
 * The reward video's player: the SDK's video player with the reward video's layers, the end card
 * (infoLayer, under) and the countdown / mute / close layer (jiliLayer, over), telling its listener
 * of the playback (positions in seconds).
 */
public class AdVideoPlayer extends NovelBaseVideoPlayer {
    public AdJiliVideoLayer jiliLayer;
    public EndFrameAdView infoLayer;
    public AdPlayerListener listener;
    public int videoScaleType;
    public String callback;
    public String ubcValue;
    public boolean needResume;

    public AdVideoPlayer(Activity activity) {
        super(activity);
        infoLayer = new EndFrameAdView(activity);
        addLayer(infoLayer);
        jiliLayer = new AdJiliVideoLayer(activity);
        addLayer(jiliLayer);
        // Has no view (getView returns null) and subscribes to event type 2. It turns
        // "control_event_sync_progress" events into onProgress calls, reading arguments 1, 2 and 3
        // as position, duration and buffer.
        addLayer(new BaseAdView(activity) {
            @Override
            public int[] getEventTypes() {
                return new int[]{2};
            }

            @Override
            public void onControlEvent(EventWrapper event) {
                if (listener != null && "control_event_sync_progress".equals(event.getEventName())) {
                    listener.onProgress((int) event.getArg(1), (int) event.getArg(2), (int) event.getArg(3));
                }
            }

            @Override
            public View getView() {
                return null;
            }
        });
    }

    public void setListener(AdPlayerListener listener) {
        this.listener = listener;
    }

    /** 1 fills the screen's width with a vertical video. */
    public void setVideoScaleType(int type) {
        videoScaleType = type;
    }

    /** The video to play (the wrapped play info's data: its address). */
    public void setPlayInfo(PlayInfoWrapper playInfo) {
        // playInfo is taken from the wrapper's model before the address is set; the wrapper's data
        // must be a String, or the cast throws.
        this.playInfo = playInfo.model;
        setVideoUrl((String) playInfo.getData(), false);
    }

    @Override
    public void start() {
        super.start();
        // Every listener call is guarded, so a player with no listener plays without
        // notifications.
        if (listener != null) {
            listener.onStart();
        }
    }

    public void pause(boolean byUser) {
        pause();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (listener != null) {
            listener.onResume();
        }
    }

    public boolean isPaused() {
        return isPause();
    }

    public void stopVideo() {
        stop();
        if (listener != null) {
            listener.onStop();
        }
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setUbcValue(String ubcValue) {
        this.ubcValue = ubcValue;
    }

    public void setNeedResume(boolean needResume) {
        this.needResume = needResume;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (listener != null) {
            // The listener gets the total duration from getDuration, not the last position.
            listener.onComplete(getDuration());
        }
    }

    @Override
    public boolean onError(int what, int code, Object extra) {
        // The base handling runs first, and its result is returned unchanged. The listener is told
        // the last URL, or null without playback info. The code argument reaches the listener's
        // extra parameter.
        boolean handled = super.onError(what, code, extra);
        if (listener != null) {
            listener.onError(what, code, playbackInfo == null ? null : playbackInfo.videoUrl);
        }
        return handled;
    }
}
