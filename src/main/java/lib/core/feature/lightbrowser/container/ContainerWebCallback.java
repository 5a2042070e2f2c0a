/*
 * Answers the bridge's URL query each time it is asked, so the answer follows in-page navigation.
 */
package lib.core.feature.lightbrowser.container;

import com.baidu.searchbox.lightbrowser.container.BaseBrowserContainer;

import app.monitor.callback.BridgeCallbacks.JsBridgeCallback;

/** Tells the JS bridge the container's page: the web view's URL, else the one it was opened at. */
public class ContainerWebCallback implements JsBridgeCallback {

    public final BaseBrowserContainer container;

    public ContainerWebCallback(BaseBrowserContainer container) {
        this.container = container;
    }

    @Override
    public String getUrl() {
        // The web view is touched only while the container reports it alive; a live view with no
        // URL yet also falls back to the opening URL.
        String url = container.isWebViewAlive() ? container.lightBrowserView.getLightBrowserWebView().getWebView().getUrl() : null;
        return url != null ? url : container.url;
    }
}
