/*
 * Wraps a frame-by-frame loading animation in a frame that starts hidden. show makes it visible
 * and starts the animation; hide hides it and stops the animation.
 */
package com.milavia.mango.video.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bjygwh.duqu.video.R;

/**
 * desc   : 带刷新动画的View
 */
public class LoadingView extends FrameLayout {

    public AnimationDrawable animation;

    public ImageView imageView;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.loading);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(imageView, params);

        // R.drawable.loading must be an animation list, because the drawable is cast to
        // AnimationDrawable; any other type throws ClassCastException here.
        animation = (AnimationDrawable) imageView.getDrawable();

        // Starts GONE, so nothing appears until show is called.
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        animation.start();
    }

    public void hide() {
        setVisibility(View.GONE);
        animation.stop();
    }
}
