package app.ui.browser;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity access that ActivityBridge forwards without change.
 */
public interface ActivityHost {

    Activity getActivity();

    void finishActivity();

    boolean isPaused();

    Intent getIntent();

    /** Closes the page, through the container's closing. */
    void closePage();
}
