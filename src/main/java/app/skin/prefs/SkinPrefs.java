/*
 * Prefs store under a fixed skin prefs name, shared through SkinPrefsHolder. NightModeManager
 * keeps its night flag here.
 */
package app.skin.prefs;

import app.base.common.prefs.store.BasePrefs;

public class SkinPrefs extends BasePrefs{

    public SkinPrefs(PrefsBase base) {
        super("searchbox_skin_prefs_name");
    }

    public static SkinPrefs getInstance() {
        return SkinPrefsHolder.instance;
    }

}
