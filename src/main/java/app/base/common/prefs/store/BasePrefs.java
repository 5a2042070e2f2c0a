/*
 * Wraps the SharedPreferences file with the given name, opened in private mode from the
 * application context held by AppHolder.
 */
package app.base.common.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

import lib.base.novel.app.AppHolder;

/** One named SharedPreferences file of the host application. */
public class BasePrefs {

    public final String name;

    public BasePrefs(String name) {
        this.name = name;
    }

    public SharedPreferences getPrefs() {
        // The file is looked up again on every call rather than kept in a field.
        return AppHolder.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        getPrefs().edit().putBoolean(key, value).apply();
    }
}
