/*
 * A singleton created when the class loads, holding one theme mode integer that starts at 0; the
 * setter stores any value unchecked.
 */
package lib.box.novel.page.manager;

/** The reader's theme setting that the host sets. */
public final class NovelSettings {

    private static final NovelSettings INSTANCE = new NovelSettings();

    public int themeMode;

    public static NovelSettings getInstance() {
        return INSTANCE;
    }

    public void setThemeMode(int mode) {
        themeMode = mode;
    }
}
