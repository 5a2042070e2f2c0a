/*
 * Keeps the reading engine's AppLibrary pointed at the live readers. onCreate sets
 * fallbackActivity and onResume sets currentActivity; onPause and onDestroy clear each one only
 * while it still points at this activity, so a closing reader never wipes an entry that a newer
 * reader has already taken.
 */
package com.baidu.searchbox.reader;

import androidx.fragment.app.FragmentActivity;
import android.os.Bundle;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import platform.reader.engine.ui.android.library.AppLibrary;

/**
 * The readers' base activity: it makes the reading engine's library when none is there and tells it
 * which reader is on screen (current) and which ran last (fallback), for the reader's statistics.
 */
public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        library().fallbackActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        library().currentActivity = this;
    }

    @Override
    protected void onPause() {
        AppLibrary library = library();
        // Another reader may have resumed first and taken the slot; it is cleared only if still
        // this one.
        if (library.currentActivity == this) {
            library.currentActivity = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AppLibrary library = library();
        if (library.fallbackActivity == this) {
            library.fallbackActivity = null;
        }
        super.onDestroy();
    }

    private AppLibrary library() {
        // Each call made while the instance is not an AppLibrary builds a new AppLibrary from this
        // activity.
        return ZLibrary.Instance() instanceof AppLibrary ? (AppLibrary) ZLibrary.Instance() : new AppLibrary(this);
    }
}
