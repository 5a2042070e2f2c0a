/*
 * Prefs store under the name "default", shared through the single instance that DefaultPrefsHolder
 * creates.
 */
package app.config2;

import app.base.common.prefs.store.BasePrefs;

public final class DefaultPrefs extends BasePrefs {

    public DefaultPrefs(ConfigBase configBase) {
        super("default");
    }

    public static DefaultPrefs getInstance() {
        return DefaultPrefsHolder.instance;
    }

}
