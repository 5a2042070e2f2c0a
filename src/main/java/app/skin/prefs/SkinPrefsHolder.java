/*
 * Creates the one SkinPrefs that getInstance returns, on first class initialization.
 */
package app.skin.prefs;

public abstract class SkinPrefsHolder {

    public static final SkinPrefs instance = new SkinPrefs(null);

}
