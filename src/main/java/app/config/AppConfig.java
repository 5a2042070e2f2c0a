package app.config;

import support.ui.anim.util.InterpolatorFactory;

/**
 * Lazily created process-wide holder; both getters delegate to InterpolatorFactory on each call.
 */
public class AppConfig {
    public static final boolean DEBUG = app.config2.ConfigStore.debugEnabled;
    public static AppConfig instance;

    /**
     * Double-checked creation under the class lock. The field is not volatile and is public, so
     * callers can also replace it directly.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /** Makes the SDK's configuration holder (the host's app key and secret) ready before a screen uses it. */
    public static void loadConfig() {
        getInstance();
    }

    public String getAppKey() {
        return InterpolatorFactory.getInstance().getAppKey();
    }

    public String getAppSecret() {
        return InterpolatorFactory.getInstance().getAppSecret();
    }
}
