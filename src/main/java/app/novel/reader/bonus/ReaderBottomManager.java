/*
 * Singleton holding that array. updateConfig is synchronized and swaps in an empty array for null,
 * so it never stores null.
 */
package app.novel.reader.bonus;

import org.json.JSONArray;

/** The reader's bottom entries ("readerBottom" of the bookfree answer); none when it has none. */
public final class ReaderBottomManager {
    private static final ReaderBottomManager INSTANCE = new ReaderBottomManager();

    public JSONArray config = new JSONArray();

    public static ReaderBottomManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateConfig(JSONArray config) {
        this.config = config == null ? new JSONArray() : config;
    }
}
