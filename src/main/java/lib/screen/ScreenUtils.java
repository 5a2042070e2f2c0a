/*
 * Static helpers that read the application's current display metrics on every call.
 */
package lib.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import lib.base.novel.app.AppHolder;

/** Sizes of the host's screen, in pixels. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        // AppHolder.appContext must be set before any method here is called.
        return AppHolder.appContext.getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // dp times density, rounded: at density 2.75, 10dp is 27.5 and becomes 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    public static int getDisplayWidth() {
        // Follows the current orientation, so width and height swap on rotation.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The system's status bar height; 0 where the system names none. */
    public static int getStatusBarHeight() {
        Resources resources = AppHolder.appContext.getResources();
        // getIdentifier returns 0 when the platform has no such resource.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
