/*
 * Shows a view in a TYPE_TOAST window of its own through WindowManager, and a main-looper Handler
 * removes it after duration seconds. The constructor fills params, and the setters change it;
 * changes take effect only at the next show, because show passes params to addView. show always
 * hides any earlier showing first, and hide cancels the pending timeout, so each instance has at
 * most one timeout pending.
 */
package com.baidu.android.ext.widget.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * A toast drawn as a window of its own, so that it can take touches: shown for its duration in
 * seconds, then removed.
 */
public class ToastCustom {
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The Runnable is one fixed object, so that removeCallbacks in hide finds and cancels the
     * exact timeout that show posted.
     */
    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    public View view;
    public int duration = 2;

    public ToastCustom(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // By default the window is not touchable, so touches pass through to whatever lies below
        // until setClickable(true) clears that flag. FLAG_NOT_FOCUSABLE keeps key input with the
        // app.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setClickable(boolean clickable) {
        if (clickable) {
            // Only the touch bit is set or cleared; the other flags stay as they are.
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        params.gravity = gravity;
        params.x = xOffset;
        params.y = yOffset;
    }

    public void setDuration(int seconds) {
        this.duration = seconds;
    }

    public void setAnimations(int animations) {
        params.windowAnimations = animations;
    }

    public void show() {
        if (view == null) {
            return;
        }
        // Removing the view first means a second show restarts the timer instead of adding the
        // same view twice, which addView rejects.
        hide();
        try {
            windowManager.addView(view, params);
        } catch (RuntimeException e) {
            // The system refuses a toast window (no token or no permission): nothing is shown.
            return;
        }
        // Seconds become milliseconds in long arithmetic, so a duration of 2 gives 2000 ms and a
        // very large duration cannot overflow int.
        handler.postDelayed(hideTask, duration * 1000L);
    }

    public void hide() {
        handler.removeCallbacks(hideTask);
        // getParent is non-null only while the view is attached to the window, so a hide after the
        // timeout or before any show does nothing.
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
        }
    }

    public void cancel() {
        hide();
    }
}
