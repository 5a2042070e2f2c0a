/*
 * Declares no methods of its own; it only groups nested callback types such as BackCallback.
 */
package app.web.bridge.callback;

/** The light browser's own callbacks. */
public interface BrowserCallbacks {

    /** Runs the browser activity's back handling. */
    interface BackCallback {
        void onBack();
    }
}
