/*
 * Appends two query parameters to a page URL through one shared instance: a fixed system name, and
 * the installed version name, which is read from the package manager on every call.
 */
package app.common.feature.url;

import android.content.pm.PackageManager;

import lib.base.novel.app.AppHolder;
import support.ui.anim.util.InterpolatorFactory;

/** The common parameters a page asks to have appended to its URL: the system and the app version. */
public final class UrlParamAppender {

    private static final UrlParamAppender INSTANCE = new UrlParamAppender();

    public static UrlParamAppender getInstance() {
        return INSTANCE;
    }

    public String appendParams(String url) {
        String version = "";
        try {
            version = AppHolder.appContext.getPackageManager()
                    .getPackageInfo(AppHolder.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        url = InterpolatorFactory.appendQueryParam(url, "osname", "android");
        // A null versionName becomes an empty string, so appver is still appended, with an empty
        // value.
        return InterpolatorFactory.appendQueryParam(url, "appver", version == null ? "" : version);
    }
}
