/*
 * Turns a ContentValues into a JSON object and writes it as a single string entry of a private
 * preferences file, keyed by the values' gid.
 */
package lib.core.novel.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** Keeps a book's download values (its ContentValues, by "gid") in the SDK's store of them. */
public final class ValuesWriter {
    private final SharedPreferences store;

    private ValuesWriter(Context context) {
        store = context.getSharedPreferences("novel_values", Context.MODE_PRIVATE);
    }

    public static ValuesWriter from(Context context) {
        // Using the application context keeps the writer from holding on to an activity.
        return new ValuesWriter(context.getApplicationContext());
    }

    public void save(ContentValues values) {
        JSONObject json = new JSONObject();
        try {
            for (String key : values.keySet()) {
                // put() throws for values JSON cannot hold, such as a NaN double.
                json.put(key, values.get(key));
            }
        } catch (JSONException e) {
            // When that happens nothing is written, not even the valid keys.
            return;
        }
        // apply() writes in the background; a later save for the same gid replaces the whole
        // entry.
        store.edit().putString(String.valueOf(values.getAsLong("gid")), json.toString()).apply();
    }
}
