/*
 * isInstalled asks PackageManager for the package's info and treats NameNotFoundException as not
 * installed. A null context or empty name gives false without asking.
 */
package common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** What the device has installed. */
public final class PackageUtils {
    /**
     * Copied once when the class loads, so later changes to ConfigStore.debugEnabled are not seen.
     */
    public static final boolean DEBUG = app.config2.ConfigStore.debugEnabled;

    private PackageUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
