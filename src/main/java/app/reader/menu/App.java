/*
 * Stores the chosen background code with putInt under KEY_BACKGROUND in the SETTINGS preferences;
 * apply writes it without waiting for the disk.
 */
package app.reader.menu;

import app.reader.chapter.NovelServiceLocator;
import novel.prefs.NovelPrefs;

/** The reader's saved settings that its menus write: the background picked (its menu code, 3 to 8). */
public final class App {
    public static final String KEY_BACKGROUND = "key_reader_background";

    private App() {
    }

    public static void saveBackground(int code) {
        NovelPrefs.get(NovelServiceLocator.SETTINGS).prefs.edit().putInt(KEY_BACKGROUND, code).apply();
    }
}
