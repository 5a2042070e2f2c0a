/*
 * get returns the key unchanged, so a store's file name is exactly its key.
 */
package app.base.common.prefs;

/** Names of the host's settings files: each store is kept in the file named by its key. */
public final class PrefsKeys {

    private PrefsKeys() {
    }

    public static String get(String key) {
        return key;
    }
}
