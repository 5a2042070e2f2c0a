/*
 * A singleton plus static helpers. The instance reads the host's app key through NovelSdkManager.
 * The static methods post work to a lazily built main-thread Handler or to a shared cached thread
 * pool, and drive the soft keyboard through InputMethodManager. They also close streams while
 * swallowing errors, read connectivity from AppHolder's application context, and add query
 * parameters to URLs. The only shared state is the static executor and handler, each created once.
 */
package support.ui.anim.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.novel.sdk.NovelSdkManager;
import lib.base.novel.app.AppHolder;

/**
 * Small shared tools of the SDK: the main thread and a background thread, the soft keyboard,
 * closing streams, the network state, URLs, and the host's app key.
 */
public final class InterpolatorFactory {

    private static final InterpolatorFactory INSTANCE = new InterpolatorFactory();
    /**
     * A cached pool starts threads as needed and reuses idle ones, so runAsync never waits for a
     * free thread. The pool is never shut down here.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    /**
     * Created on first use inside getMainHandler, whose class lock guards it.
     */
    private static Handler mainHandler;

    public static InterpolatorFactory getInstance() {
        return INSTANCE;
    }

    /** The app key the host passed to start; null before start. */
    public String getAppKey() {
        NovelSdkManager manager = NovelSdkManager.getInstance();
        // Null until NovelSdkManager holds a helper, so callers must allow for a missing key.
        return manager.helper != null ? manager.helper.appKey : null;
    }

    /** The host hands start no secret, so there is none. */
    public String getAppSecret() {
        return "";
    }

    /**
     * synchronized, so two threads asking at once cannot build two handlers. The handler is bound
     * to the main looper, whichever thread calls first.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // The delay counts from now on the main looper, and the runnable always runs on the main
        // thread.
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable has finished before this method returns. From any other
        // thread it runs later, so its effects may not be visible on return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void runAsync(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static Interpolator cubicBezier(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        // Without an input method manager the keyboard is left as it is.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        // Behaves exactly like hideSoftInput, under a second name.
        hideSoftInput(context, windowToken);
    }

    /** Shows the soft keyboard, or hides it with show false. */
    public static void showSoftInput(Context context, boolean show) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Only an Activity context can supply a focused view. Any other context falls through
            // to the toggle branch.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            View focus = activity != null ? activity.getCurrentFocus() : null;
            if (!show && activity != null) {
                // When nothing has focus, the decor view's window token is used, so the hide still
                // targets this activity's window.
                View target = focus != null ? focus : activity.getWindow().getDecorView();
                manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
            } else if (show && focus != null) {
                manager.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
            } else {
                // Reached when showing without a focused view, or when hiding from a non-Activity
                // context. toggleSoftInput flips the current state rather than setting it, so the
                // outcome depends on whether the keyboard is up.
                manager.toggleSoftInput(show ? InputMethodManager.SHOW_FORCED : 0, show ? 0 : InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any exception is caught, not just IOException, so closing never throws to the
                // caller; a null closeable is ignored.
                closeable.close();
            } catch (Exception ignored) {
                // nothing more to do with a stream that will not close
            }
        }
    }

    public static void closeSafely(Closeable closeable) {
        // Same behaviour as closeQuietly.
        closeQuietly(closeable);
    }

    public static boolean isNetworkConnected() {
        // AppHolder.appContext must be set beforehand. The result is true only when an active
        // network exists and reports itself connected.
        ConnectivityManager manager = (ConnectivityManager) AppHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** The URL with the parameter added, unless it has one by that name. */
    public static String appendQueryParam(String url, String name, String value) {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter(name) != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter(name, value).build().toString();
    }
}
