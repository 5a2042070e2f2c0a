/*
 * A static bridge between the SDK and its host. It holds the application, reads the activity
 * tracker, and routes every kind of link through the same opener. It also builds an action bar
 * above a view and stores both in the host's toolbar state so later calls can find the bar again.
 * attachView must run before setToolbarVisible or refresh have anything to act on, and unbind
 * drops the state.
 */
package lib.box.runtime.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;
import com.baidu.ubc.UBCManager;

import app.navigation.ActivityTracker;
import app.navigation.toolbar.ToolBarFullHost;
import app.navigation.toolbar.ToolBarState;
import app.runtime.AppRuntime;
import novel.util.NovelUtils;

/** The host application, its activity on top, and opening links from the SDK's screens. */
public final class ActivityStack {

    /**
     * Assigned from outside; getAppContext and openAppLink use it as it stands, so both see null
     * until it is set.
     */
    public static Application application;

    private ActivityStack() {
    }

    public static Context getAppContext() {
        return application;
    }

    /** Finishes every activity the app holds open. */
    public static void clearStack() {
        // Walks the tracker's weak references, skipping activities already collected and those
        // already finishing, so finish is not called on them again.
        for (java.lang.ref.WeakReference<Activity> reference : ActivityTracker.getInstance().activityStack) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** The newest created activity that is not destroyed, or null. */
    public static Activity getTopActivity() {
        return ActivityTracker.getInstance().getTopActivity();
    }

    public static boolean openUrl(Context context, String url) {
        return NovelUtils.openUrl(context, url);
    }

    public static boolean openSchema(Context context, String schema) {
        // Schemas, schemes, deep links and URLs all go through the same NovelUtils.openUrl call,
        // so they behave alike.
        return NovelUtils.openUrl(context, schema);
    }

    public static boolean invokeScheme(Context context, String scheme) {
        return NovelUtils.openUrl(context, scheme);
    }

    public static boolean openDeepLink(Context context, String deepLink) {
        return NovelUtils.openUrl(context, deepLink);
    }

    /** Opens an app's link from an ad; the page type names the page it was opened from. */
    public static boolean openAppLink(String pageType, String appLink) {
        // pageType is not passed on, and the link is opened with the application context rather
        // than an activity.
        return NovelUtils.openUrl(application, appLink);
    }

    /** The action bar in the host's toolbar state, or null before one is attached. */
    public static BdActionBar getActionBar(ToolBarFullHost host) {
        Object holder = host.getStoreHolder();
        // Any other holder type, including null, gives null.
        return holder instanceof ToolBarState ? ((ToolBarState) holder).actionBar : null;
    }

    /** The host's service under the reference: the statistics service (UBC) is the one there is. */
    public static Object getService(String reference) {
        // Any reference other than UBC's gives null.
        return UBCManager.SERVICE_REFERENCE.equals(reference) ? UBCManager.INSTANCE : null;
    }

    /**
     * Puts an action bar above the view and keeps both in a new toolbar state of the host; gives the
     * layout holding them.
     */
    public static View attachView(ToolBarFullHost host, View base) {
        Context context = host.getContext();
        ToolBarState state = new ToolBarState();
        // A vertical layout: the action bar sits on top at its natural height, and the container
        // below takes the remaining space through height 0 with weight 1.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        state.actionBar = new BdActionBar(context);
        state.container = new FrameLayout(context);
        // The base view must not already have a parent, or addView throws.
        state.container.addView(base);
        root.addView(state.actionBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(state.container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        state.rootView = root;
        // The state is attached before refresh runs, because refresh finds the bar through the
        // host's stored state.
        host.attachStore(state);
        refresh(host);
        return root;
    }

    /** Shows or hides the host's action bar. */
    public static void setToolbarVisible(ToolBarFullHost host, boolean visible) {
        BdActionBar actionBar = getActionBar(host);
        if (actionBar != null) {
            // Uses GONE rather than INVISIBLE, so the container below expands into the freed
            // space.
            actionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Gives the host's action bar the day or night look. */
    public static void refresh(ToolBarFullHost host) {
        BdActionBar actionBar = getActionBar(host);
        if (actionBar != null) {
            // Night mode uses the white-title template, and day mode the black-title one.
            actionBar.setTemplate(AppRuntime.isNightMode() ? BdActionBar.ActionBarTemplate.WHITE_TITLE_TEMPLATE
                    : BdActionBar.ActionBarTemplate.BALCK_TITLE_TEMPLATE);
        }
    }

    /** Drops the host's toolbar state. */
    public static void unbind(ToolBarFullHost host) {
        // Storing null removes the state, after which getActionBar returns null and the toolbar
        // methods do nothing.
        host.attachStore(null);
    }
}
