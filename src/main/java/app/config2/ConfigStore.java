/*
 * Holds static debug and config flags and a string map that getString and getBoolean read. Each
 * getter returns its given default when the map is null or has no entry for the key.
 */
package app.config2;

import java.util.HashMap;

public abstract class ConfigStore {

    public static boolean debugEnabled = false;
    public static boolean boolFlag;

    public static HashMap<String, String> configMap = null;

    public static final String getString(String str, String str2) {
        HashMap<String, String> hashMap = configMap;
        if (hashMap == null) {
            return str2;
        }
        if (hashMap.get(str) != null) {
            return hashMap.get(str);
        }
        return str2;
    }

    public static final boolean getBoolean(String str, boolean z) {
        HashMap<String, String> hashMap = configMap;
        if (hashMap == null) {
            return z;
        }
        if (hashMap.get(str) != null) {
            // A present value goes through Boolean.parseBoolean, so any text other than "true" (in
            // any case) yields false rather than the default.
            return Boolean.parseBoolean(hashMap.get(str));
        }
        return z;
    }

}
