/*
 * Builds one Bridge from four optional host objects, then on request a page container over it.
 * init must run before container is read, since the field stays null until then.
 */
package app.ui.browser;

import app.web.bridge.Bridge;
import internal.core.novel.container.light.NovelLightBrowserContainer;

public class BridgeFactory {

    public Bridge bridge;

    /** The page container, made by init over the bridge. */
    public NovelLightBrowserContainer container;

    public BridgeFactory(
        ActivityHost activityHost,
        ContainerHost contentHost,
        WebViewCallbacks browserCallback,
        LinkHandler historyHandler
    ) {
        // Each non-null host gets its matching adapter, a null host yields a null slot, and the
        // fifth slot is always null.
        bridge = new Bridge(
            activityHost == null
                ? null
                : new ActivityBridge(this, activityHost),
            contentHost == null
                ? null
                : new ContainerBridge(this, contentHost),
            browserCallback == null
                ? null
                : new WebViewBridge(this, browserCallback),
            historyHandler == null
                ? null
                : new LinkBridge(this, historyHandler),
            null
        );
    }

    public boolean canHandle() {
        return false;
    }

    /**
     * Each call replaces container with a new one over the same bridge.
     */
    public void init() {
        container = new NovelLightBrowserContainer(bridge);
    }
}
