/*
 * Gives the SDK static access to the host's application context, lazy image-loader setup and the
 * debug flag. A single instance holds the statistics service and the page-title providers and
 * opens links and host schemes. ensureInit, ensureInitialized and init are the same step under
 * three names, so any of them may be called first and repeated.
 */
package novel.sdk.core.host.runtime;

import app.core.novel.service.stats.StatsServiceImpl;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.novel.sdk.NovelSdkManager;
import lib.base.novel.app.AppHolder;
import lib.box.novel.env.base.NovelEnv;
import novelsdk.core.base.host.provider.TitleProvider;
import novel.util.NovelUtils;

/** The host's context for the SDK's screens and ads, and the set-up they need. */
public final class AdSdkManager {

    /**
     * Fixed from the environment when the class loads.
     */
    public static final boolean DEBUG = NovelEnv.DEBUG;
    /**
     * Starts as DEBUG but can be changed at run time, unlike DEBUG.
     */
    public static boolean isDebug = DEBUG;

    private AdSdkManager() {
    }

    /**
     * Returns the application context, never an activity, the same as getAppContext.
     */
    public static Context getContext() {
        return AppHolder.appContext;
    }

    public static Context getAppContext() {
        return AppHolder.appContext;
    }

    /** Sets up the image loader where the SDK's start has not yet. */
    public static void ensureInit() {
        // The check makes repeated calls harmless; the loader is configured only once.
        if (!ImageLoader.getInstance().isInited()) {
            NovelSdkManager.configureImageLoader(getAppContext());
        }
    }

    public static void ensureInitialized() {
        ensureInit();
    }

    public static void init() {
        ensureInit();
    }

    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    /** Each page's title, by the page (its web view wrapper) that the host shows. */
    /** The SDK's statistics service. */
    public final StatsServiceImpl statsService = new StatsServiceImpl();

    /**
     * Weak keys let a page be collected once the host drops it; its provider entry then
     * disappears.
     */
    public final Map<Object, TitleProvider> titleProviders = new WeakHashMap<>();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /** Opens an operation's link (a web page in the light browser); false when there is none to open. */
    public boolean open(Context context, String source, boolean fromReader) {
        return NovelUtils.openUrl(context, source);
    }

    public void registerProvider(Object page, TitleProvider titleProvider, Object extra) {
        titleProviders.put(page, titleProvider);
    }

    /**
     * Opens a host scheme ({"intent": an intent URI, "class": the activity}): the SDK's activity of
     * that class, with the intent's extras and flags.
     */
    public void openScheme(Context context, org.json.JSONObject scheme) throws java.net.URISyntaxException {
        // A malformed intent URI throws URISyntaxException, which reaches the caller before
        // anything starts.
        android.content.Intent intent = android.content.Intent.parseUri(scheme.optString("intent"), android.content.Intent.URI_INTENT_SCHEME);
        // setClassName replaces any component the parsed URI named, so the named class always
        // decides the target.
        intent.setClassName(context, scheme.optString("class"));
        // NEW_TASK lets the start work from a non-activity context such as the application
        // context.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
