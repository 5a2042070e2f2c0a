/*
 * Adds nothing to ToolbarHostBase; subclasses must pass the tool bar host to its constructor.
 */
package app.bridge.core;

import app.browser.toolbar.host.ToolbarHost;
import app.browser.toolbar.host.ToolbarHostBase;

/**
 * A light browser page container as its tool bar sees it: the tool bar's dispatcher and presenter
 * reach the host activity and close the page through it.
 */
public abstract class Bridge extends ToolbarHostBase {

    public Bridge(ToolbarHost host) {
        super(host);
    }
}
