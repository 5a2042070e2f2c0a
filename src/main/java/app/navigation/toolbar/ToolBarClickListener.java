/*
 * Treats a view click as a back request: the host, cast to ToolBarPresenter, goes back only when
 * it has callbacks that do not report back as disabled.
 */
package app.navigation.toolbar;

import android.view.View;

import app.browser.toolbar.item.ToolBarPresenter;

public final class ToolBarClickListener implements View.OnClickListener {

    public final ToolBarHost host;

    public ToolBarClickListener(ToolBarHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ToolBarPresenter presenter = (ToolBarPresenter) host;
        if (presenter.callbacks != null && !presenter.callbacks.isBackDisabled()) {
            presenter.goBack();
        }
    }
}
