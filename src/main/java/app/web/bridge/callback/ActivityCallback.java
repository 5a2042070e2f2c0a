/*
 * Gives the container the activity itself, its launching intent, whether it is paused, and a way
 * to finish it.
 */
package app.web.bridge.callback;

import android.app.Activity;
import android.content.Intent;

/** The light browser's activity as its page container reaches it. */
public interface ActivityCallback {

    Activity getActivity();

    /** Finishes the activity at once. */
    void finishActivity();

    boolean isPaused();

    Intent getIntent();
}
