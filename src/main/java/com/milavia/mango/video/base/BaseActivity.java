/*
 * Subclasses inherit the window setup in onCreate, the analytics calls around each resume and
 * pause, and the toast and lifecycle helpers below.
 */
package com.milavia.mango.video.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.data.AppPrefs;
import app.stats.UmengReport;
import app.util.ToastUtils;

/**
 * Base of the app's activities: optional full screen, toast messages, and the analytics session
 * following the activity once the user has agreed to the privacy terms.
 */
public class BaseActivity extends AppCompatActivity {

    /** Full-screen activities hide the status bar. */
    public boolean isFullScreenMode() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that overrides isFullScreenMode to return true gets the status bar hidden
        // here, after super.onCreate and before its own onCreate sets the content.
        if (isFullScreenMode()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is reported only while AppPrefs.isPriA() returns true, and onPause checks
        // the same flag, so resume and pause reports stay paired.
        if (AppPrefs.isPriA()) UmengReport.resumeSession();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppPrefs.isPriA()) UmengReport.pauseSession();
    }

    public void showMessage(String msg) {
        // Both message helpers pass straight to ToastUtils; duration is handed on unchanged.
        ToastUtils.showToast(msg);
    }

    public void showMessageWithDuration(String msg, int duration) {
        ToastUtils.showToastWithDuration(msg, duration);
    }

    /** True once the activity is finishing or destroyed, when callbacks must not touch its views. */
    public boolean isActivityGone() {
        return isFinishing() || isDestroyed();
    }
}
