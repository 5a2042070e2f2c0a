/*
 * Opens each named settings file once, through the application context in private mode, and hands
 * the same wrapper to every later caller of get or its three alias methods; putString alone goes
 * around this cache.
 */
package novel.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.runtime.AppRuntime;

/** The novel SDK's named settings files (NOVEL_SP_READER, NOVEL_SP_TTS, ...), one SharedPreferences each. */
public final class NovelPrefs {
    /**
     * File name to wrapper; read and written only inside the synchronized get, so two first calls
     * for one name still make one wrapper.
     */
    private static final Map<String, NovelPrefs> INSTANCES = new HashMap<>();

    /**
     * prefs, preferences and sharedPreferences all hold the one object passed to the constructor.
     */
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    private NovelPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
        this.preferences = prefs;
        this.sharedPreferences = prefs;
    }

    public static synchronized NovelPrefs get(String name) {
        NovelPrefs instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new NovelPrefs(AppRuntime.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE));
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    public static NovelPrefs getInstance(String name) {
        return get(name);
    }

    public static NovelPrefs getPrefs(String name) {
        return get(name);
    }

    public static NovelPrefs forName(String name) {
        return get(name);
    }

    /** Stores a value in the app-wide novel settings file. */
    public static void putString(Context context, String key, String value) {
        // The file is looked up here on every call rather than taken from INSTANCES, and apply
        // queues the write to disk without waiting.
        context.getApplicationContext().getSharedPreferences("NOVEL_SP_APP", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
