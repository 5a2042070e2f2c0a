/*
 * Extends dkplayer's prepare view and inflates an info layout into it for the title, duration,
 * source and lock mark. The setters fill a row. reset and showPreparing push idle or preparing
 * into the library's handling without a player state change behind them. onPlayStateChanged
 * forwards every state to the library, then fires the PrepareCallback once, on the first prepared
 * or error state, and clears it.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bjygwh.duqu.video.R;
import com.bumptech.glide.Glide;
import com.milavia.mango.video.player.player.VideoView;

/**
 * A feed row's face before it plays: dkplayer's prepare view (cover, play button, loading, the
 * mobile-network warning) with the row's title, duration, source and lock mark.
 */
public class PrepareView extends xyz.doikki.videocontroller.component.PrepareView {

    /**
     * Told once whether the player opened the video (true) or failed (false).
     */
    public interface PrepareCallback {
        void onResult(boolean result);
    }

    public ImageView thumb;
    public TextView titleView;
    public TextView durationView;
    public TextView sourceView;
    public ImageView lockView;
    public PrepareCallback prepareCallback;

    public PrepareView(Context context) {
        this(context, null);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the info views are added on top of the library's own layout
        // inside this view.
        LayoutInflater.from(context).inflate(R.layout.layout_prepare_view_info, this, true);
        // The thumb is the library's own cover image, found by the library's id.
        thumb = findViewById(xyz.doikki.videocontroller.R.id.thumb);
        titleView = findViewById(R.id.prepare_title);
        durationView = findViewById(R.id.prepare_duration);
        sourceView = findViewById(R.id.prepare_source);
        lockView = findViewById(R.id.prepare_lock);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDuration(String duration) {
        durationView.setText(duration);
    }

    public void setSource(String source) {
        sourceView.setText(source);
    }

    public void setLock(boolean locked) {
        // GONE rather than INVISIBLE, so a hidden mark takes no room in the row.
        lockView.setVisibility(locked ? VISIBLE : GONE);
    }

    public void setCover(String url) {
        if (TextUtils.isEmpty(url)) {
            // Clearing the drawable stops a reused row from showing the previous cover.
            thumb.setImageDrawable(null);
            return;
        }
        Glide.with(thumb).load(url).into(thumb);
    }

    public void setPrepareCallback(PrepareCallback callback) {
        this.prepareCallback = callback;
    }

    /**
     * Back to the face of a row that is not playing: cover and play button.
     */
    public void reset() {
        // Calls the super method directly, so the callback below is neither fired nor cleared.
        super.onPlayStateChanged(VideoView.STATE_IDLE);
    }

    /**
     * The loading circle in place of the play button, while the play address is fetched.
     */
    public void showPreparing() {
        // The same direct call, so a pending callback keeps waiting for the real result.
        super.onPlayStateChanged(VideoView.STATE_PREPARING);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        if (prepareCallback != null && (playState == VideoView.STATE_PREPARED || playState == VideoView.STATE_ERROR)) {
            // The callback is cleared before it is called, so it can fire only once. For example,
            // prepared, then playing, then error calls onResult(true) and nothing more.
            PrepareCallback callback = prepareCallback;
            prepareCallback = null;
            callback.onResult(playState == VideoView.STATE_PREPARED);
        }
    }
}
