/*
 * Shared lifecycle tracker: onStart sets started, onResume keeps the activity, and onStop clears
 * both.
 */
package impl.client.novel.func.tts.manager.extension.floatview;

import android.app.Activity;

/**
 * The floating listening window over the reader: it follows the reader's start, resume and stop;
 * nothing in the build draws it.
 */
public class TtsFloatWindow {
    /**
     * Holds the resumed activity until onStop; onStart alone does not set it.
     */
    public Activity activity;
    public boolean started;

        private static final TtsFloatWindow INSTANCE = new TtsFloatWindow();

        public static TtsFloatWindow getInstance() {
            return INSTANCE;
        }

    public void onStart() {
        started = true;
    }

    public void onResume(Activity activity) {
        this.activity = activity;
    }

    public void onStop() {
        started = false;
        activity = null;
    }
}
