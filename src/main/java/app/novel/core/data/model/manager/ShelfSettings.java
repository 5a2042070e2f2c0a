/*
 * One shared instance reads string settings of the bookshelf.
 */
package app.novel.core.data.model.manager;

import novel.prefs.NovelPrefs;

/** The bookshelf's stored settings, in the settings file NOVEL_SP_BOOK_SHELF. */
public class ShelfSettings {
    private static final ShelfSettings INSTANCE = new ShelfSettings();

    public static ShelfSettings getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        // Returns null for a key that was never stored; each call looks the settings file up again
        // through NovelPrefs.
        return NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences.getString(key, null);
    }
}
