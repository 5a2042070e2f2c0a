package lib.box.runtime.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.navigation.ActivityTracker;

/** The host application and its activity on top, as the SDK's init left them. */
public final class ActivityStack {

    public static Application application;

    private ActivityStack() {
    }

    public static Context getAppContext() {
        return application;
    }

    /** The newest created activity that is not destroyed, or null. */
    public static Activity getTopActivity() {
        return ActivityTracker.getInstance().getTopActivity();
    }
}
