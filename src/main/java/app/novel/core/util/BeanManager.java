package app.novel.core.util;

import novel.prefs.NovelPrefs;

/**
 * The source kind of each book added to the shelf ("pirated" for a transcoded web book, "legal"
 * for a store book), kept by gid in the settings file NOVEL_SP_BOOK_SOURCE.
 */
public class BeanManager {
    private static final String PREFS = "NOVEL_SP_BOOK_SOURCE";

    public static void reportBookSource(String gid, String source) {
        NovelPrefs.getInstance(PREFS).preferences.edit().putString(gid, source).apply();
    }

    public static String getBookType(String gid) {
        return NovelPrefs.getInstance(PREFS).preferences.getString(gid, null);
    }
}
