/*
 * Extends dkplayer's error component and rewires its status button to retry. attach keeps the
 * ControlWrapper so that retry can replay the source. When a listener is set it takes over
 * entirely and the wrapper is not used.
 */
package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.controller.ControlWrapper;

/**
 * dkplayer's error panel; its retry button asks the listener to play again, or replays the same
 * source when none is set.
 */
public class ErrorView extends xyz.doikki.videocontroller.component.ErrorView {

    public interface OnErrorRetryListener {
        void onRetryPlay();
    }

    public OnErrorRetryListener retryListener;
    public ControlWrapper controlWrapper;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This replaces the library's own click handler on the status button.
        findViewById(xyz.doikki.videocontroller.R.id.status_btn).setOnClickListener(v -> retry());
    }

    public void setOnErrorRetryListener(OnErrorRetryListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        super.attach(controlWrapper);
        this.controlWrapper = controlWrapper;
    }

    private void retry() {
        // The panel hides first, whichever path runs. With neither a listener nor a wrapper, the
        // tap only hides it.
        setVisibility(GONE);
        if (retryListener != null) {
            retryListener.onRetryPlay();
        } else if (controlWrapper != null) {
            // Replays the current source through the wrapper, passing false.
            controlWrapper.replay(false);
        }
    }
}
