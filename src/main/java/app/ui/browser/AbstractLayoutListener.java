/*
 * Abstract BaseLayout whose size-change override only forwards all four dimensions to the base,
 * leaving subclasses to add behaviour.
 */
package app.ui.browser;

import app.bridge.base.BaseLayout;

public abstract class AbstractLayoutListener extends BaseLayout {

    @Override
    public void onLayoutSizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        super.onLayoutSizeChanged(oldWidth, oldHeight, newWidth, newHeight);
    }

}
