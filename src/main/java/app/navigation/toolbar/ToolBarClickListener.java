package app.navigation.toolbar;

import android.view.View;

import app.browser.frame.presenter.ToolBarPresenter;

/**
 * Back click handler; the host must be a ToolBarPresenter or the cast throws.
 */
public final class ToolBarClickListener implements View.OnClickListener {

    public final ToolBarHost host;

    public ToolBarClickListener(ToolBarHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ToolBarPresenter presenter = (ToolBarPresenter) host;
        // A null model or disabled back makes the click do nothing.
        if (presenter.model != null && !presenter.model.isBackDisabled()) {
            presenter.goBack();
        }
    }
}
