/*
 * Runs once, on the first global layout after registration: if the host's toolbar exists and is
 * visible, it hides the left-first view of the host's action bar. done is set whether or not
 * anything was hidden, so later layouts return at once even if the toolbar becomes visible
 * afterwards.
 */
package app.navigation.toolbar;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;

import lib.box.runtime.app.ActivityStack;

public final class ToolBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ToolBarFullHost host;
    public boolean done;

    public ToolBarLayoutListener(ToolBarFullHost host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        if (done) {
            return;
        }
        LinearLayout toolBar = ToolBarUtils.getToolBar(host);
        if(toolBar != null && toolBar.getVisibility() == View.VISIBLE) {
            BdActionBar actionBar = ActivityStack.getActionBar(host);
            if(actionBar != null) {
                actionBar.setLeftFirstViewVisibility(false);
            }
        }
        done = true;
    }
}
