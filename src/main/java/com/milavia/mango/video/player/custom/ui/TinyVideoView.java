/*
 * A VideoView that builds its own TikTokController and TikTokView in the constructor, so a page
 * needs only bindVideo and a URL. Looping is set once here and applies to every video this view
 * plays. The controller's double tap is forwarded to a DataCallback.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.player.player.VideoView;

import app.listener.DataCallback;

/**
 * One page of the tiny tab's vertical feed: a looping player with its own short-video controller
 * and face.
 */
public class TinyVideoView extends VideoView {

    public TikTokController controller;
    public TikTokView tikTokView;

    public TinyVideoView(Context context) {
        this(context, null);
    }

    public TinyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new TikTokController(context);
        tikTokView = new TikTokView(context);
        // init runs before the face is added, so its views exist before the controller can send it
        // any state.
        tikTokView.init();
        controller.addControlView(tikTokView);
        setVideoController(controller);
        setLooping(true);
    }

    public void bindVideo(Video video) {
        tikTokView.setTitle(video.title);
        tikTokView.setAuthor(video.author);
        tikTokView.setAvatar(video.authorHeadUrl);
        tikTokView.setCover(video.coverUrl);
    }

    public void setDoubleTapCallback(DataCallback<MotionEvent> callback) {
        // A method reference on a null callback would throw at once, so null is passed through
        // instead, which clears the controller's callback.
        controller.setOnDoubleTapCallback(callback == null ? null : callback::accept);
    }
}
