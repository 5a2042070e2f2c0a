/*
 * Prefs store whose name comes from PrefsKeys for "app_quick_config", shared through the single
 * instance that QuickConfigHolder creates.
 */
package app.config2;

import app.base.common.prefs.PrefsKeys;
import app.base.common.prefs.store.BasePrefs;

public class QuickConfig extends BasePrefs {

    public QuickConfig(AppConfigBase base) {
        super(PrefsKeys.get("app_quick_config"));
    }

    public static QuickConfig getInstance() {
        return QuickConfigHolder.instance;
    }

}
