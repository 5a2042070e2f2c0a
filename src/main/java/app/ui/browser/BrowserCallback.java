/*
 * Declares one callback, onDone, taking no arguments and returning nothing.
 */
package app.ui.browser;

public interface BrowserCallback {

    void onDone();

}
