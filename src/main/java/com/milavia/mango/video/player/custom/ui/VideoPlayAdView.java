/*
 * A control component that shows a countdown panel in two cases, both driven by play state. After
 * completion it counts down and then asks the listener for the next video. On the first playing
 * state while the parent controller's startExtraNeed is set, it pauses the player, counts down,
 * then starts the player. The countdown is a Runnable posted every second on this view: showAd
 * restarts it and hideAd cancels it. Idle, preparing or error hide the panel mid-count. attach
 * must run before the before-start path, which pauses and starts through the stored wrapper.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.player.player.VideoView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * The ad slot of the feed player, a plain panel with a countdown (no ad network here). It shows
 * when a video ends and then asks for the next one; when the controller's startExtraNeed is set
 * it also shows once before the video, which waits paused behind it.
 */
public class VideoPlayAdView extends FrameLayout implements IControlComponent {

    public interface OnAdCompleteListener {
        void onPlayNext();
    }

    /**
     * How long the panel stands, in seconds, before its end action runs.
     */
    public static final int AD_SECONDS = 3;

    public OnAdCompleteListener completeListener;
    public ControlWrapper controlWrapper;
    public TextView countdownView;
    /**
     * True while the panel stands before the video rather than after it.
     */
    public boolean beforeStart;
    /**
     * Seconds still to show; it reaches 0 once the last label has stood for one second.
     */
    public int secondsLeft;

    /**
     * One Runnable instance, so removeCallbacks cancels exactly the pending tick.
     */
    private final Runnable tick = this::tick;

    public VideoPlayAdView(Context context) {
        this(context, null);
    }

    public VideoPlayAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_video_play_ad, this, true);
        countdownView = findViewById(R.id.ad_countdown);
        setVisibility(GONE);
    }

    public void setOnCompleteListener(OnAdCompleteListener listener) {
        this.completeListener = listener;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            showAd(false);
        } else if (playState == VideoView.STATE_PLAYING && takeStartExtra()) {
            // The player pauses before the panel shows, so the video waits behind it. The later
            // start yields playing again, but the flag is already cleared, so the panel does not
            // return.
            controlWrapper.pause();
            showAd(true);
        } else if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING
                || playState == VideoView.STATE_ERROR) {
            hideAd();
        }
    }

    /**
     * Reads and clears the controller's start flag, so the panel shows once per video.
     */
    private boolean takeStartExtra() {
        // Works only when this view sits directly inside a StandardVideoController; anywhere else
        // the start panel never shows.
        if (getParent() instanceof StandardVideoController) {
            StandardVideoController controller = (StandardVideoController) getParent();
            if (controller.startExtraNeed) {
                controller.startExtraNeed = false;
                return true;
            }
        }
        return false;
    }

    private void showAd(boolean beforeStart) {
        this.beforeStart = beforeStart;
        secondsLeft = AD_SECONDS;
        setVisibility(VISIBLE);
        bringToFront();
        // Drops any pending tick so two countdowns never run at once, for example when completion
        // arrives while the start panel is counting.
        removeCallbacks(tick);
        // With AD_SECONDS 3 the label shows 3 now, 2 after one second and 1 after two. At three
        // seconds secondsLeft is 0, so the panel hides and the end action runs.
        tick();
    }

    private void hideAd() {
        removeCallbacks(tick);
        setVisibility(GONE);
    }

    private void tick() {
        if (secondsLeft > 0) {
            countdownView.setText(getResources().getString(R.string.player_ad_countdown, secondsLeft));
            secondsLeft--;
            postDelayed(tick, 1000);
            return;
        }
        // The panel hides before acting, so any state change caused by start or the listener finds
        // it already gone.
        hideAd();
        if (beforeStart) {
            // beforeStart true resumes this video. Otherwise the listener is asked for the next
            // video, and without a listener nothing more happens.
            controlWrapper.start();
        } else if (completeListener != null) {
            completeListener.onPlayNext();
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
