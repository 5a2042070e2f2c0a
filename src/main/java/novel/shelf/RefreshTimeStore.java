/*
 * Stores the time of the last bookshelf change in the default shared preferences under
 * key_refresh_novel_bookshelf_time. getInstance builds one instance, and its constructor fills the
 * static prefs, so saveRefreshTime works only after that first construction.
 */
package novel.shelf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import novel.sdk.core.host.runtime.AdSdkManager;

public final class RefreshTimeStore {
    public static String refreshTimeKey = "key_refresh_novel_bookshelf_time";
    public static volatile RefreshTimeStore instance = null;
    public Context appContext;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    static {
        boolean debug = AdSdkManager.DEBUG;
    }

    public RefreshTimeStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        this.appContext = context.getApplicationContext();
    }

    public static RefreshTimeStore getInstance(Context context) {
        if (instance == null) {
            synchronized (RefreshTimeStore.class) {
                if (instance == null) {
                    instance = new RefreshTimeStore(context);
                }
            }
        }

        return instance;
    }

    /**
     * Writes the current wall-clock milliseconds over the old value; apply writes to disk
     * asynchronously.
     */
    public void saveRefreshTime() {
        long millis = System.currentTimeMillis();
        prefsEditor = prefs.edit();
        prefsEditor.putLong(refreshTimeKey, millis);
        prefsEditor.apply();
    }
}
