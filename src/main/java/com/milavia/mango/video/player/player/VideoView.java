/*
 * Extends dkplayer's VideoView in three ways. setPlayState and setPlayerState forward every change
 * to a single listener after the library has handled it, reporting full screen as
 * LISTENER_FULL_SCREEN. preload starts an idle player with preloadOnly set, and onInfo pauses it
 * the first time it reports playing; start and reset clear the flag so an explicit start plays on.
 * attachSurface rebinds the render view to the open player after the view moves.
 */
package com.milavia.mango.video.player.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's player view: dkplayer's VideoView (Android's MediaPlayer underneath) with the calls
 * the lists make on it and one state listener that hears both the play state and the player
 * (normal / full screen) state.
 */
public class VideoView extends xyz.doikki.videoplayer.player.VideoView {

    /**
     * The value the listener gets for full screen (the view's own PLAYER_FULL_SCREEN is 11).
     */
    public static final int LISTENER_FULL_SCREEN = 14;

    /**
     * onLoadStateChange gets the play states (STATE_IDLE ... STATE_START_ABORT),
     * onPlayerStateChanged the player states: PLAYER_NORMAL, LISTENER_FULL_SCREEN, PLAYER_TINY_SCREEN.
     */
    public interface OnPlayerStateListener {
        void onLoadStateChange(int state);

        void onPlayerStateChanged(int playerState);
    }

    /**
     * Only one listener is held at a time.
     */
    public OnPlayerStateListener playerStateListener;

    /**
     * Set by preload: the next first frame pauses the player instead of playing on.
     */
    public boolean preloadOnly;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the listener set before; null removes it.
     */
    public void setPlayerStateListener(OnPlayerStateListener listener) {
        this.playerStateListener = listener;
    }

    @Override
    protected void setPlayState(int playState) {
        // Super runs first, so the library and its components have the new state before the
        // listener hears it.
        super.setPlayState(playState);
        if (playerStateListener != null) {
            playerStateListener.onLoadStateChange(playState);
        }
    }

    @Override
    protected void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        if (playerStateListener != null) {
            // Only full screen is renamed; normal and tiny screen pass through unchanged.
            playerStateListener.onPlayerStateChanged(playerState == PLAYER_FULL_SCREEN ? LISTENER_FULL_SCREEN : playerState);
        }
    }

    /**
     * Gives the running player a fresh render surface, for a view that was moved to another parent
     * or screen. Does nothing while no player is open.
     */
    public void attachSurface() {
        // With no player, or a player still idle, there is nothing to attach a surface to.
        if (mMediaPlayer == null || isInIdleState()) {
            return;
        }
        addDisplay();
        // mVideoSize stays 0 until the player reports a size, and in that case setVideoSize is
        // skipped.
        if (mVideoSize[0] > 0 && mVideoSize[1] > 0) {
            mRenderView.setVideoSize(mVideoSize[0], mVideoSize[1]);
        }
        // Keeps the scale type that was chosen before the move.
        mRenderView.setScaleType(mCurrentScreenScaleType);
    }

    /**
     * Stops and closes the player and goes back to the idle state; setUrl and start play again.
     */
    public void reset() {
        // Clearing the flag means a later setUrl and start is not paused at its first frame.
        preloadOnly = false;
        release();
    }

    public void exitFullScreen() {
        stopFullScreen();
    }

    @Override
    public void start() {
        // A start after preload, even while the player is still opening, clears the flag before
        // onInfo sees playing, so playback continues.
        preloadOnly = false;
        super.start();
    }

    /**
     * Opens the player on the URL set and buffers it, stopping at the first frame; start plays on.
     */
    public void preload() {
        // Only works from idle: a player that is already open or playing is left alone, so preload
        // never pauses a running video.
        if (isInIdleState()) {
            preloadOnly = true;
            super.start();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // onInfo fires for many info codes, and only the first one seen while playing with the
        // flag set pauses. After preload, that first report turns the flag off and pauses the
        // player; later reports change nothing.
        if (preloadOnly && getCurrentPlayState() == STATE_PLAYING) {
            preloadOnly = false;
            pause();
        }
    }
}
