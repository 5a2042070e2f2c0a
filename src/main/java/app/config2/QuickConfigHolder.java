/*
 * Creates the one QuickConfig that getInstance returns, on first class initialization.
 */
package app.config2;

public abstract class QuickConfigHolder {

    public static final QuickConfig instance = new QuickConfig(null);

}
