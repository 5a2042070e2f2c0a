/*
 * Builds the content server's URLs on one base address read from a system property, answers
 * network and login questions through the app context and the SDK manager, and starts screens.
 * Every URL method goes through getHostUrl, so a change to the property applies to every URL built
 * after it. Every screen start goes through startActivity. startActivity adds the new-task flag
 * when the context is not an activity, and it turns a missing or refused target into false rather
 * than an exception. fetchPayPreview is the one network call here: it fills a JsonRequest and
 * passes the outcome to two Kotlin function callbacks.
 */
package novelsdk.core.base.util.net.env;

import novel.prefs.NovelPrefs;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.baidu.searchbox.novelcore.browser.NovelBaseLightBrowserActivity;

import lib.base.novel.app.AppHolder;

/**
 * Where the SDK goes: the content server's pages, starting screens, and the network state.
 * The server's address is the setting {@link #SERVER_URL_PROPERTY}.
 */
public final class NovelNavigator {

    /** Names the system property that holds the novel content server's address. */
    public static final String SERVER_URL_PROPERTY = "novel.api.url";
    /**
     * Used by getHostUrl whenever the system property is not set.
     */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";

    /**
     * No instances; every member is static.
     */
    private NovelNavigator() {
    }

    public static String getHostUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        // Drops one trailing slash, because every path appended below starts with '/': a base
        // ending in '/api/' becomes '/api', so no URL contains '//'. Only a single slash is
        // removed.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getHomeBaseUrl() {
        // The home pages use the same base as every other URL here.
        return getHostUrl();
    }

    public static String getRecommendUrl() {
        return getHostUrl() + "/boxnovel/recommend";
    }

    /** Where an action of the content server ("bookfree", ...) is sent, as the pay and detail pages are. */
    /** Whether a catalog missing on disk is asked of the server at once: when the device is online. */
    public static boolean needsReload() {
        // Reads the same active network as getNetworkInfo. A missing connectivity service counts
        // as offline.
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                lib.base.novel.app.AppHolder.appContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static String getActionUrl(String type) {
        // type is appended as it is, with no URL encoding, so it must already be a valid query
        // value: 'bookfree' gives <host>/boxnovel/action?action=novel&type=bookfree.
        return getHostUrl() + "/boxnovel/action?action=novel&type=" + type;
    }

    public static String getPayUrl() {
        return getHostUrl() + "/pay?action=novel";
    }

    /** The share command page, which the command screens show. */
    public static String getCommandUrl() {
        return getHostUrl() + "/boxnovel/command";
    }

    /** Now, as "yyyy-MM-dd-HH-mm-ss". */
    public static String getServerTime() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe and so cannot
        // be shared. It uses the device's time zone, so 2:05:09 pm ends in -14-05-09.
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
    }

    /** Calendar.DAY_OF_WEEK: 1 is Sunday, 7 is Saturday. */
    public static int getDayOfWeek(Date date) {
        // Calendar.getInstance uses the default time zone, so the weekday is the one in the
        // device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String formatTag(String name) {
        // Appends a fixed suffix. A null name gives "null attached to window".
        return name + " attached to window";
    }

    public static NetworkInfo getNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) AppHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the system has no connectivity service or no network is active. Every network
        // check below treats null as no network.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getNetworkInfo();
        // isAvailable can be true while the network is still connecting; isNetworkConnected is the
        // stricter test.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The host has signed a user in (it gave the SDK a login token). */
    public static boolean isLoggedIn() {
        // helper stays null until the host hands the SDK its environment, and until then nobody
        // counts as signed in.
        lib.box.novel.env.base.NovelEnv env = app.novel.sdk.NovelSdkManager.getInstance().helper;
        // A null or empty token also counts as signed out.
        return env != null && !android.text.TextUtils.isEmpty(env.loginToken);
    }

    public static boolean isWifi() {
        NetworkInfo info = getNetworkInfo();
        // Only a connected Wi-Fi network passes; mobile data, or Wi-Fi that is still connecting,
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether listening (read aloud) is offered: the SDK setting key_tts_enabled of NOVEL_SP_TTS. */
    public static boolean isTtsEnabled() {
        // Gives false when the key has never been written.
        return NovelPrefs.get("NOVEL_SP_TTS").prefs.getBoolean("key_tts_enabled", false);
    }

    /** Videos play by themselves only on Wi-Fi. */
    public static boolean isAllowed() {
        return isWifi();
    }

    /** Starts the screen; from a context that is no activity, in a new task. */
    public static boolean startActivity(Context context, Intent intent) {
        // With nothing to start, the answer is false and no exception is thrown.
        if (context == null || intent == null) {
            return false;
        }
        // An application or service context has no task, and starting a screen from it without
        // this flag throws. The flag is added to the caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("NovelNavigator", "no screen for " + intent, e);
            return false;
        }
    }

    public static boolean startFromActivity(Activity activity, Intent intent) {
        // Same as startActivity; the parameter type only narrows what callers pass.
        return startActivity(activity, intent);
    }

    public static boolean startFromContext(Context context, Intent intent) {
        return startActivity(context, intent);
    }

    /** A web page opens in the SDK's light browser (extra "url"); any other link goes to the system. */
    public static boolean openUri(Context context, Uri uri) {
        // A null uri has a null scheme, so it goes to the ACTION_VIEW branch below.
        String scheme = uri != null ? uri.getScheme() : null;
        // The scheme test ignores case, so an HTTPS link also opens in the light browser. A null
        // context skips this branch, and startActivity then returns false.
        if (context != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return startActivity(context, new Intent(context, NovelBaseLightBrowserActivity.class).putExtra("url", uri.toString()));
        }
        return startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Whether a bar of this style number shows for the flag: the style has the flag's bit. */
    public static boolean isVisibleFor(int styleId, int flag) {
        // Example: style 6 (binary 110) shows for flag 2 but not for flag 1. A flag of 0 never
        // shows.
        return (styleId & flag) != 0;
    }

    /**
     * Asks the content server's action "paypreview" for a chapter's buy-more offer (data {"gid",
     * "cid","price","source"}): onSuccess gets the answer's data as text, onError the action's name.
     */
    public static void fetchPayPreview(final String gid, final String cid, final Float price, final String source,
                                       final kotlin.jvm.functions.Function1<String, kotlin.Unit> onSuccess,
                                       final kotlin.jvm.functions.Function1<String, kotlin.Unit> onError) {
        // The anonymous subclass supplies the request body; "paypreview" names the server action.
        app.core.net.JsonRequest request = new app.core.net.JsonRequest("paypreview") {
            @Override
            public void putData(org.json.JSONObject data) throws org.json.JSONException {
                // org.json drops a key whose value is null, so a null argument leaves its field
                // out of the data.
                data.put("gid", gid).put("cid", cid).put("price", price).put("source", source);
            }
        };
        // The callback is set before execute, so it is in place when the result arrives.
        request.callback = new app.core.net.AdLoadCallback() {
            @Override
            public void onSuccess(Object result) {
                // String.valueOf turns a null result into the text "null".
                onSuccess.invoke(String.valueOf(result));
            }

            @Override
            public void onFail() {
                // The error text is only the action's name; no reason is passed on.
                onError.invoke("paypreview");
            }
        };
        request.execute();
    }
}
