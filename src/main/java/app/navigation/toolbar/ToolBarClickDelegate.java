/*
 * Forwards every action bar click to the host's onActionBarClick, ignoring which view was clicked;
 * a host that is not a ToolBarPresenter makes the cast throw.
 */
package app.navigation.toolbar;

import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

import app.browser.toolbar.item.ToolBarPresenter;

public final class ToolBarClickDelegate implements BdActionBar.OnActionBarClickListener {

    public final ToolBarHost host;

    public ToolBarClickDelegate(ToolBarHost host) {
        this.host = host;
    }


    @Override
    public final void onActionBarClick(View view) {
        ((ToolBarPresenter)host).onActionBarClick();
    }
}
