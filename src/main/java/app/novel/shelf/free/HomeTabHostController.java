/*
 * Tab host controller for one shelf tab group. initTabHost builds the host through the parent
 * setup, using ShelfTabViewFactory and the stored group id. createTabHost sets the background
 * colour and attaches a tab change listener, and refreshTabItems repaints the background and
 * rebinds the title and icon on each shelf tab view. Both of these read the tabHost field from the
 * parent class, so the host has to be set up before either is called.
 */
package app.novel.shelf.free;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.example.novelaarmerge.R;

import app.browser.sailor.adapter.ResourceUtils;
import app.ui.tabs.HomeTabInfo;
import app.ui.tabs.TabHostController;

import java.util.List;

public class HomeTabHostController extends TabHostController {
    public interface TabItemFactory {
    }

    public String tabGroupId;
    public TabItemFactory tabItemFactory;

    @SuppressLint({"PrivateResource"})
    public HomeFragmentTabHost createTabHost() {
        HomeFragmentTabHost homeFragmentTabHost = this.tabHost;
        homeFragmentTabHost.setBackgroundColor(ResourceUtils.getColor(R.color.GC19));
        homeFragmentTabHost.setOnTabChangedListener(new TabChangeListener(this, homeFragmentTabHost));
        return homeFragmentTabHost;
    }

    @SuppressLint({"PrivateResource"})
    public void refreshTabItems() {
        TabHost tabHost = this.tabHost;
        tabHost.setBackgroundColor(ResourceUtils.getColor(R.color.GC19));
        int tabCount = tabHost.getTabWidget().getTabCount();
        for (int i = 0; i < tabCount; i++) {
            View childTabViewAt = tabHost.getTabWidget().getChildTabViewAt(i);
            // Tab views of any other type are left unchanged.
            if (childTabViewAt instanceof NovelShelfTabItemView) {
                NovelShelfTabItemView novelShelfTabItemView = (NovelShelfTabItemView) childTabViewAt;
                novelShelfTabItemView.updateTitle(novelShelfTabItemView.getHomeTabInfo());
                novelShelfTabItemView.updateIcon(novelShelfTabItemView.getHomeTabInfo());
            }
        }
    }

    public HomeTabHostController(String str) {
        this.tabGroupId = str;
    }

    public HomeFragmentTabHost initTabHost(FragmentActivity fragmentActivity, List<HomeTabInfo> list) {
        // The factory creates one NovelShelfTabItemView for each tab info in the list.
        return super.setupTabHost(fragmentActivity, list, new ShelfTabViewFactory(this), this.tabGroupId);
    }
}
