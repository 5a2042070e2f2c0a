/*
 * Bundles the five callback interfaces a page container needs into one object handed to it:
 * activity access, screen state, page events, history and links, and back handling. The fields are
 * public and final, so the set is fixed once built.
 */
package app.web.bridge;

import app.web.bridge.callback.ActivityCallback;
import app.web.bridge.callback.BrowserCallbacks;
import app.web.bridge.callback.ContainerCallback;
import app.web.bridge.callback.LinkCallback;
import app.web.bridge.callback.WebViewCallback;

/** What a light browser's page container reaches of its activity; a slot may be null. */
public class Bridge {

    public final ActivityCallback activityCallback;
    public final ContainerCallback containerCallback;
    public final WebViewCallback webViewCallback;
    public final LinkCallback linkCallback;
    public final BrowserCallbacks.BackCallback backCallback;

    public Bridge(ActivityCallback activityCallback, ContainerCallback containerCallback,
                  WebViewCallback webViewCallback, LinkCallback linkCallback,
                  BrowserCallbacks.BackCallback backCallback) {
        this.activityCallback = activityCallback;
        this.containerCallback = containerCallback;
        this.webViewCallback = webViewCallback;
        this.linkCallback = linkCallback;
        this.backCallback = backCallback;
    }
}
