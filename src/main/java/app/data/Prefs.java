/*
 * Holds one SharedPreferences per named file, with two lazily created shared instances for "app"
 * and "user". The getters are synchronized so racing first calls still build one instance each.
 * Every put goes through apply(), which updates memory at once and writes to disk in the
 * background.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavia.mango.video.App;

/**
 * A named preference file: "app" keeps the app's own settings, "user" what belongs to the signed-in
 * user and is cleared on log out.
 */
public class Prefs {

    private static Prefs app;
    private static Prefs user;

    /**
     * Public so callers can reach what the wrappers lack, such as getAll() in AppPrefs.
     */
    public final SharedPreferences sp;

    public Prefs(String name) {
        sp = App.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized Prefs getApp() {
        if (app == null) app = new Prefs("app");
        return app;
    }

    public static synchronized Prefs getUser() {
        if (user == null) user = new Prefs("user");
        return user;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float def) {
        return sp.getFloat(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key of this file in one edit.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
