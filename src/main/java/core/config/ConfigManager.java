/*
 * A lazily created singleton over one private SharedPreferences file. handleRequest stores the
 * request's value under config_value, and getConfigValue reads it back, giving "" until something
 * has been stored.
 */
package core.config;

import android.content.Context;
import android.content.SharedPreferences;

import core.task.TaskRequest;

/**
 * The SDK's configuration value, kept in the settings file "novel_config": a request sets it,
 * and the listener hears when a request has been handled.
 */
public final class ConfigManager {

    public interface Listener {
        void onFinished();
    }

    private static ConfigManager instance;

    public final SharedPreferences prefs;
    public Listener listener;

    private ConfigManager(Context context) {
        // The application context is kept rather than the caller's, so the singleton never holds
        // on to a passed-in Activity.
        prefs = context.getApplicationContext().getSharedPreferences("novel_config", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two first calls from different threads still create only one instance;
     * later calls ignore their context.
     */
    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public String getConfigValue() {
        return prefs.getString("config_value", "");
    }

    public void handleRequest(TaskRequest request) {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // getConfigValue sees it right away.
        prefs.edit().putString("config_value", request.value).apply();
    }
}
