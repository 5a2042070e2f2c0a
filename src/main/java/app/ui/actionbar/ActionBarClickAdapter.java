/*
 * Turns BdActionBar view clicks into calls on a stored ActionBarWrapper.ActionBarCallback,
 * treating that callback as a NovelHomeActivity.ActionBarHandler.
 */
package app.ui.actionbar;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.ui.BdActionBar;

public class ActionBarClickAdapter implements BdActionBar.OnViewClickListener {

    public final ActionBarWrapper.ActionBarCallback callback;

    public ActionBarClickAdapter(
        ActionBarWrapper wrapper,
        ActionBarWrapper.ActionBarCallback callback
    ) {
        this.callback = callback;
    }

    @Override
    public void onViewClick(View view) {
        ((NovelHomeActivity.ActionBarHandler) callback).onActionBarClick(view);
    }

}
