/*
 * Extends the platform's activity lifecycle callbacks with two calls for the whole app gaining or
 * losing the foreground, each given the activity involved.
 */
package app.navigation;

import android.app.Activity;
import android.app.Application;

/** An ActivityTracker listener: each activity's lifecycle, and the app coming to or leaving the front. */
public interface ActivityCallback extends Application.ActivityLifecycleCallbacks {

    void onAppVisible(Activity activity);

    void onAppInvisible(Activity activity);
}
