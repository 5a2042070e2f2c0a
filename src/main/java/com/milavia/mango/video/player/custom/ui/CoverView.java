/*
 * A control component that the dkplayer controller drives through IControlComponent. It lays a
 * center-cropped image over the player and shows it only while the play state is preparing or
 * prepared, hiding it on every other state. setCover loads the image with Glide. The other
 * callbacks are left empty because visibility depends on the play state alone.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.milavia.mango.video.player.player.VideoView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * The video's cover over the player while it opens, until the first frame shows.
 */
public class CoverView extends FrameLayout implements IControlComponent {

    public ImageView coverImage;

    public CoverView(Context context) {
        super(context);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT in both directions, so the image fills the component.
        addView(coverImage, new LayoutParams(-1, -1));
        // Stays hidden until the first preparing state arrives.
        setVisibility(GONE);
    }

    /**
     * An empty url leaves the cover blank.
     */
    public void setCover(String url) {
        if (TextUtils.isEmpty(url)) {
            // Clearing the drawable keeps a reused view from showing the previous video's cover.
            coverImage.setImageDrawable(null);
            return;
        }
        Glide.with(coverImage).load(url).into(coverImage);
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
        boolean opening = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_PREPARED;
        // On playing, buffering, pause, error, completion or idle the cover goes away.
        setVisibility(opening ? VISIBLE : GONE);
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
