/*
 * Lazily opens the "zeus_init_config" SharedPreferences through WebViewFactory's context and reads
 * or writes string and boolean values there. getPrefs creates the instance under a class lock on
 * first use and reuses it afterwards.
 */
package app.novel.prefs;

import android.content.SharedPreferences;

import com.baidu.webkit.sdk.WebViewFactory;

public class ZeusPrefs {
    public static SharedPreferences prefs;

    public static String getString2(String key, String value) {
        return getPrefs().getString(key, value);
    }

    public static boolean getBoolean2(String key, boolean value) {
        return getPrefs().getBoolean(key, value);
    }

    public static SharedPreferences getPrefs() {
        synchronized (ZeusPrefs.class) {
            if (prefs == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                prefs = WebViewFactory.getContext().
                        getSharedPreferences("zeus_init_config", 0);
            }
        }
        return prefs;
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // apply saves asynchronously, so this returns before the write reaches disk.
        editor.apply();
    }
}
