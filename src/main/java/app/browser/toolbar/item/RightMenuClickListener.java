/*
 * Routes a right-menu tap to the presenter's callbacks as a back click, and does nothing once
 * release has cleared them.
 */
package app.browser.toolbar.item;

import android.view.View;

public class RightMenuClickListener implements View.OnClickListener {
    public final ToolBarPresenter presenter;

    public RightMenuClickListener(ToolBarPresenter toolbar) {
        presenter = toolbar;
    }

    @Override
    public void onClick(View v) {
        if (presenter.callbacks != null) {
            presenter.callbacks.onBackClick();
        }
    }
}
