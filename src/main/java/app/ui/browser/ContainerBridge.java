/*
 * Adapts a ContainerHost to ContainerCallback by forwarding each query unchanged, with getTitle
 * mapped to getPageTitle. The host must be non-null; BridgeFactory builds this bridge only for a
 * non-null content host.
 */
package app.ui.browser;

import android.widget.LinearLayout;

import app.web.bridge.callback.ContainerCallback;

public class ContainerBridge implements ContainerCallback {

    public final ContainerHost container;

    public ContainerBridge(BridgeFactory factory, ContainerHost container) {
        this.container = container;
    }

    @Override
    public boolean isFullscreen() {
        return container.isFullscreen();
    }

    @Override
    public boolean isHidden() {
        return container.isHidden();
    }

    @Override
    public boolean isToolbarShown() {
        return container.isToolbarShown();
    }

    @Override
    public String getTitle() {
        return container.getPageTitle();
    }

    @Override
    public LinearLayout getContainer() {
        return container.getContainer();
    }

}
