/*
 * Returns the config value held by the ConfigManager instance for the given context.
 */
package util.task;

import android.content.Context;

import core.config.ConfigManager;

@Deprecated
public abstract class ContextHelper {
    @Deprecated
    public static String getConfigValue(Context context) {
        return ConfigManager.getInstance(context).getConfigValue();
    }
}
