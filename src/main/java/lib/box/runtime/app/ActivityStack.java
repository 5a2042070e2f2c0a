package lib.box.runtime.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.searchbox.ui.BdActionBar;
import com.baidu.ubc.UBCManager;

import app.navigation.ActivityTracker;
import app.navigation.toolbar.ToolBarFullHost;
import app.navigation.toolbar.ToolBarState;
import novel.util.NovelUtils;

/** The host application, its activity on top, and opening links from the SDK's screens. */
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

    public static boolean openUrl(Context context, String url) {
        return NovelUtils.openUrl(context, url);
    }

    public static boolean openSchema(Context context, String schema) {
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
        return NovelUtils.openUrl(application, appLink);
    }

    /** The action bar in the host's toolbar state, or null before one is attached. */
    public static BdActionBar getActionBar(ToolBarFullHost host) {
        Object holder = host.getStoreHolder();
        return holder instanceof ToolBarState ? ((ToolBarState) holder).actionBar : null;
    }

    /** The host's service under the reference: the statistics service (UBC) is the one there is. */
    public static Object getService(String reference) {
        return UBCManager.SERVICE_REFERENCE.equals(reference) ? UBCManager.INSTANCE : null;
    }
}
