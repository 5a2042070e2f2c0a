/*
 * A BaseVideoController with no layout of its own: the faces are added as components, and all
 * touch goes through a GestureDetector built in initView. A confirmed single tap toggles play
 * through the library's mControlWrapper, and a double tap goes to the callback if one is set.
 * onSingleTapConfirmed waits out the double-tap timeout, so a double tap never also toggles play.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * The full-screen short-video controller: a tap plays or pauses, a double tap is handed to the
 * screen (a like).
 */
public class TikTokController extends BaseVideoController {

    public interface OnDoubleTapCallback {
        void onDoubleTap(MotionEvent event);
    }

    public OnDoubleTapCallback doubleTapCallback;
    public GestureDetector gestureDetector;

    public TikTokController(Context context) {
        super(context);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        // No layout id: the controller's look comes only from the components added to it.
        return 0;
    }

    @Override
    protected void initView() {
        // The base class finishes its own setup before the detector is created; the detector needs
        // only the context.
        super.initView();
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown claims the gesture. Without it the detector would get
                // no later events and no tap would fire.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mControlWrapper.togglePlay();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapCallback != null) {
                    doubleTapCallback.onDoubleTap(e);
                }
                // The double tap is consumed even with no callback, so it never toggles play.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and the base class's own touch handling is bypassed.
        return gestureDetector.onTouchEvent(event);
    }

    public void addControlView(IControlComponent view) {
        addControlComponent(view);
    }

    public void setOnDoubleTapCallback(OnDoubleTapCallback callback) {
        this.doubleTapCallback = callback;
    }

    /**
     * The short videos play on as the user swipes; this screen asks nothing about mobile data.
     */
    @Override
    public boolean showNetWarning() {
        return false;
    }
}
