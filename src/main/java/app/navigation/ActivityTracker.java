/*
 * Records the app's activities as they are created and destroyed and counts how many are started,
 * turning per-activity lifecycle callbacks into a top-activity lookup and app-wide visible and
 * invisible events. The single instance is built by the first getInstance call, which also
 * registers it with AppHolder.appContext, so no callbacks arrive before that call. Each lifecycle
 * callback is passed on to every ActivityCallback in listeners. The started and stopped callbacks
 * also fire onAppVisible or onAppInvisible when the started count moves between zero and one.
 */
package app.navigation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import lib.base.novel.app.AppHolder;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak references in creation order, so the last element is the newest activity on record;
     * holding them weakly does not keep a destroyed activity alive.
     */
    public LinkedList<WeakReference<Activity>> activityStack=new LinkedList<>();

    public static ActivityTracker instance;
    /**
     * The second null test inside the class lock stops two racing threads from each building and
     * registering a tracker.
     */
    public static ActivityTracker getInstance(){
        if(instance==null){
            synchronized (ActivityTracker.class){
                if(instance==null){
                    instance=new ActivityTracker();
                    AppHolder.appContext.registerActivityLifecycleCallbacks(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the list is empty or when the newest activity has already been garbage
     * collected.
     */
    public Activity getTopActivity(){
        if(activityStack.isEmpty()){
            return null;
        }else{
            WeakReference<Activity> reference = activityStack.getLast();
            if(reference!=null) {
                return reference.get();
            }else{
                return null;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(new WeakReference<>(activity));
        if (listeners != null && listeners.size() > 0) {
            for (ActivityCallback listener : listeners) {
                listener.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(!activityStack.isEmpty()) {
            int index=-1;
            // Scans from the end because the destroyed activity is usually the newest; only the
            // last matching entry is removed, and entries whose activity was already collected are
            // skipped.
            for(int i=activityStack.size()-1;i>=0;i--){
                Activity controlActivity = activityStack.get(i).get();
                if(controlActivity!=null && controlActivity ==activity){
                    index=i;
                    break;
                }
            }

            if(index!=-1){
                activityStack.remove(index);
            }
        }

        if (listeners != null && listeners.size() > 0) {
            for (ActivityCallback listener : listeners) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityCallback listener : listeners) {
                listener.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityCallback listener : listeners) {
                listener.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityCallback listener : listeners) {
                listener.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    /**
     * Started callbacks minus stopped callbacks across all activities; e.g. A starts (1, app
     * visible), B starts (2), A stops (1, no event), B stops (0, app invisible).
     */
    public int startedCount;
    public boolean visible = false;
    @Override
    public void onActivityStarted(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityCallback listener : listeners) {
                listener.onActivityStarted(activity);
            }
        }
        ++startedCount;

        if (startedCount == 1) {
            visible = true;
            if (listeners != null && listeners.size() > 0) {
                for (ActivityCallback listener : listeners) {
                    listener.onAppVisible(activity);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityCallback listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }
        --startedCount;

        // Zero means no activity of the app is started, so visible is cleared and onAppInvisible
        // receives the activity that stopped last.
        if (startedCount == 0) {
            visible = false;
            if (listeners != null && listeners.size() > 0) {
                for (ActivityCallback listener : listeners) {
                    listener.onAppInvisible(activity);
                }
            }
        }
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners while a callback loop is running
     * without disturbing that loop.
     */
    public CopyOnWriteArrayList<ActivityCallback> listeners=new CopyOnWriteArrayList<>();
}
