/*
 * Loads the stored set lazily on first use, adds ids only in memory and writes the whole set back
 * only when save is called; ids added without a later save are lost.
 */
package app.record;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import app.data.Prefs;

/**
 * The ids of the videos played, kept in memory as they are added and stored by save.
 */
public class PlayRecordUtils {

    private static Set<String> records;

    private static Set<String> records() {
        if (records == null) {
            records = new LinkedHashSet<>(Prefs.getApp().sp.getStringSet("play_records", new LinkedHashSet<>()));
        }
        return records;
    }

    public static void addRecord(String id) {
        // Null and empty ids are skipped; a repeated id is kept once, in its first position.
        if (!TextUtils.isEmpty(id)) records().add(id);
    }

    public static void save() {
        Prefs.getApp().sp.edit().putStringSet("play_records", new LinkedHashSet<>(records())).apply();
    }
}
