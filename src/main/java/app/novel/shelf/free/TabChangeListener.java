/*
 * On every tab change, walks all tab views of the TabHost and sets each one's checked state by
 * index. This leaves exactly the current tab's view checked among the qualifying views.
 */
package app.novel.shelf.free;

import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

/** Checks the tab view of the tab turned to and unchecks the others. */
public class TabChangeListener implements TabHost.OnTabChangeListener {
    public final HomeTabHostController controller;
    public final TabHost tabHost;

    public TabChangeListener(HomeTabHostController controller, TabHost tabHost) {
        this.controller = controller;
        this.tabHost = tabHost;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The current index is read from the host, and each view is compared with it by position.
        int current = tabHost.getCurrentTab();
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            View view = tabHost.getTabWidget().getChildTabViewAt(i);
            // Views of another type, and item views without home tab info, keep whatever checked
            // state they had.
            if (view instanceof BaseTabItemView && ((BaseTabItemView) view).getHomeTabInfo() != null) {
                ((BaseTabItemView) view).setChecked(i == current);
            }
        }
    }
}
