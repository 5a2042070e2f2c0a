/*
 * Creates the one DefaultPrefs that getInstance returns, when this class is first initialized.
 */
package app.config2;

public abstract class DefaultPrefsHolder {

    public static final DefaultPrefs instance = new DefaultPrefs(null);

}
