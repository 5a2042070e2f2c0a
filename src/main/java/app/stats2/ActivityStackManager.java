/*
 * Tracks live activities in one static list by acting as activity lifecycle callbacks. Each
 * created activity is appended and each destroyed one is removed. finishAllActivities finishes
 * every listed activity not already finishing and then empties the list. The callbacks fire only
 * after this object is registered with the Application, and the other lifecycle hooks do nothing.
 */
package app.stats2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.LogUtils;

import java.util.LinkedList;

public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance of this class reads and writes the same list, kept in order of
     * creation.
     */
    public static LinkedList<Activity> activityStack = new LinkedList<>();

    public static ActivityStackManager getInstance() {
        return ActivityStackManager.SingletonHolder.INSTANCE;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        LogUtils.error(
                "ActivityStackManager onActivityCreated add "
                        + activity);
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        LogUtils.error(
                "ActivityStackManager onActivityDestroyed remove "
                        + activity);
        removeActivity(activity);
    }

    public ActivityStackManager() { }

    /**
     * The nested holder builds INSTANCE when the holder class is first initialized, which the
     * first getInstance call triggers.
     */
    public static class SingletonHolder {
        public static final ActivityStackManager INSTANCE = new ActivityStackManager();
    }

    public final void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishAllActivities() {
        LogUtils.error("ActivityStackManager activityStack " + activityStack);
        for (Activity activity : activityStack) {
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied at once, so the destroy callbacks that follow these finish calls
        // find nothing left to remove.
        activityStack.clear();
    }

    public final void removeActivity(Activity activity) {
        if(null !=activity){
            activityStack.remove(activity);
        }
    }

}
