/*
 * Window and display helpers: setting a hidden window flag through reflection, two dp-to-pixel
 * conversions that round differently, and screen size read from the default display's metrics
 * through the App instance.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.milavia.mango.video.App;

import java.lang.reflect.Field;

public class WindowUtils {

    // The private flag is a hidden field, so it is set through reflection; failures are ignored.
    public static void disableMoveAnimation(WindowManager.LayoutParams params) {
        try {
            Class<?> windowManager = Class.forName("android.view.WindowManager$LayoutParams");
            Field privateFlagsField = windowManager.getField("privateFlags");
            Field noMoveAnimationField = windowManager.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION");
            int privateFlags = privateFlagsField.getInt(params);
            int noMoveAnimation = noMoveAnimationField.getInt(params);
            // The OR keeps any private flags that are already set; the constant is a static field,
            // so reading it from params ignores the instance.
            privateFlagsField.setInt(params, noMoveAnimation | privateFlags);
        } catch (Exception e) {
        }
    }

    public static int dipToPx(float dip) {
        Context context = App.getInstance();
        DisplayMetrics displayMetricsObj = context.getResources().getDisplayMetrics();
        // The cast truncates: at density 1.5, 15 dp is 22.5 and becomes 22.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetricsObj);
        int pixels = (int) px;
        return pixels;
    }

    public static int contextDipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds instead of truncating, so at density 1.5, 15 dp
        // becomes 23 here but 22 in dipToPx.
        float px = dip * context.getResources().getDisplayMetrics().density;
        return (int) (px + 0.5f);
    }

    public static int getScreenHeight() {
        DisplayMetrics displayMetricsObj = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) App.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // These metrics can be smaller than the physical display because some system decorations
        // are left out.
        windowManager.getDefaultDisplay().getMetrics(displayMetricsObj);
        return displayMetricsObj.heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics displayMetricsObj = new DisplayMetrics();
        WindowManager wm = (WindowManager) App.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetricsObj);
        return displayMetricsObj.widthPixels;
    }
}
