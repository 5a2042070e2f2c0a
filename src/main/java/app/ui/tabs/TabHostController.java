/*
 * setupTabHost works in a fixed order: it stores the group id, makes the host, attaches the
 * activity's fragment manager, runs the createTabHost hook, then adds the tabs in list order and
 * selects index 0.
 */
package app.ui.tabs;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import java.util.List;

/**
 * Builds a home tab bar: a HomeFragmentTabHost with one tab per HomeTabInfo, each tab's view from the
 * factory and its page the info's fragment. The first tab is shown.
 */
public class TabHostController {
    public HomeFragmentTabHost tabHost;
    public String groupId;

    /** Styles the tab host made by setupTabHost; subclasses add to it. */
    public HomeFragmentTabHost createTabHost() {
        return tabHost;
    }

    public HomeFragmentTabHost setupTabHost(FragmentActivity activity, List<HomeTabInfo> tabs, TabViewFactory factory, String groupId) {
        this.groupId = groupId;
        tabHost = new HomeFragmentTabHost(activity);
        tabHost.setup(activity.getSupportFragmentManager());
        // Runs after setup and before any tab exists; its return value is ignored, so a subclass
        // must style the tabHost field itself.
        createTabHost();
        for (HomeTabInfo info : tabs) {
            tabHost.addTab(info.tag, factory.createTabView(activity, info), info.fragment);
        }
        tabHost.setCurrentTab(0);
        return tabHost;
    }
}
