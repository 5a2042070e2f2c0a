/*
 * The face component for a full-screen short video. init must be called once after construction,
 * before any setter or state change, because it inflates the layout and finds the views;
 * TinyVideoView does this. The setters fill text and images from the video. onPlayStateChanged
 * switches the cover and the play mark by play state alone, and the other callbacks are empty.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bjygwh.duqu.video.R;
import com.bumptech.glide.Glide;
import com.milavia.mango.video.player.player.VideoView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * The face of a full-screen short video: cover until the first frame, a play mark while paused,
 * and the author, avatar, title and source at the bottom. init builds it.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    public ImageView thumb;
    public ImageView playButton;
    public ImageView avatarView;
    public TextView authorView;
    public TextView titleView;
    public TextView sourceView;

    public TikTokView(Context context) {
        // Builds nothing, so every view field stays null until init runs.
        super(context);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // The layout is attached into this frame, and the views below are looked up inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_view, this, true);
        thumb = findViewById(R.id.tiktok_thumb);
        playButton = findViewById(R.id.tiktok_play);
        avatarView = findViewById(R.id.tiktok_avatar);
        authorView = findViewById(R.id.tiktok_author);
        titleView = findViewById(R.id.tiktok_title);
        sourceView = findViewById(R.id.tiktok_source);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setAuthor(String author) {
        authorView.setText(author);
    }

    public void setSource(String source) {
        sourceView.setText(source);
    }

    public void setAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            // An empty url leaves the previous avatar in place, whereas setCover clears its image.
            // circleCrop makes the avatar round.
            Glide.with(avatarView).load(url).circleCrop().into(avatarView);
        }
    }

    public void setCover(String url) {
        if (TextUtils.isEmpty(url)) {
            // Clearing the drawable keeps a reused page from showing the last video's cover.
            thumb.setImageDrawable(null);
            return;
        }
        Glide.with(thumb).load(url).into(thumb);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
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
        switch (playState) {
            // Until playback starts, the cover hides the blank surface and no play mark is shown.
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
                thumb.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
            // Buffered means playback has resumed after a stall, so it looks the same as playing.
            case VideoView.STATE_BUFFERED:
                thumb.setVisibility(GONE);
                playButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                // Paused shows the current frame with the play mark over it.
                thumb.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                break;
            // Any other state, such as error, buffering or completion, leaves both views as they
            // were; buffering after playing keeps the cover hidden.
            default:
                break;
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
