/*
 * Each getter reads the settings preferences anew on every call, so a changed value takes effect
 * on the next read without any reload or listener.
 */
package app.reader.settings;

import app.reader.chapter.NovelServiceLocator;
import novel.prefs.NovelPrefs;

/**
 * The reader's display settings its bottom menu reads: whether the menu sits above the navigation
 * bar (key_reader_menu_offset, on by default) and whether that offset may apply in the scrolled
 * display (key_reader_menu_offset_inline, off by default).
 */
public final class ReaderSettings {
    private static final ReaderSettings INSTANCE = new ReaderSettings();

    public static ReaderSettings getInstance() {
        return INSTANCE;
    }

    public boolean shouldOffsetMenu() {
        return NovelPrefs.get(NovelServiceLocator.SETTINGS).prefs.getBoolean("key_reader_menu_offset", true);
    }

    /**
     * Reads a different key from shouldOffsetMenu; the two are stored and defaulted independently.
     */
    public boolean isOffsetEnabled() {
        return NovelPrefs.get(NovelServiceLocator.SETTINGS).prefs.getBoolean("key_reader_menu_offset_inline", false);
    }
}
