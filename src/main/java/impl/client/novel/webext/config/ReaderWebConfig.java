/*
 * Reads one boolean from the NOVEL_SP_READER preferences on every call; it is false until that key
 * has been written.
 */
package impl.client.novel.webext.config;

import novel.prefs.NovelPrefs;

/** Whether the reader's web features are on (the SDK setting key_reader_web_enabled). */
public final class ReaderWebConfig {
    private ReaderWebConfig() {
    }

    public static boolean isEnabled() {
        return NovelPrefs.get("NOVEL_SP_READER").prefs.getBoolean("key_reader_web_enabled", false);
    }
}
