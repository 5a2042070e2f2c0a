/*
 * Pager adapter that builds each page from the host's tab list. Creating a page attaches its tab,
 * builds its view and reloads it, and destroying a page deactivates the tab. Exposure is reported
 * at once for the selected page, and for other pages through a TabSelectRunnable handed to
 * InterpolatorFactory.postDelayed with 100.
 */
package app.novel.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import novelsdk.core.base.novel.home.tab.TabExposureManager;

import reader.sdk.core.common.ui.widget.pager.adapter.base.PagerAdapterBase;

import app.novel.hometab.NovelTabHost;

import support.ui.anim.util.InterpolatorFactory;

/**
 * 小说tabhost的adapter
 */
public class TabPagerAdapter extends PagerAdapterBase {

    public final NovelTabHost host;

    public TabPagerAdapter(NovelTabHost host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(View view, int position) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // The count comes from the tab host, not from tabs, so createPage and destroyItem check
        // positions against tabs.size() and skip anything beyond it.
        return this.host.tabHost.getTabCount();
    }

    @Override
    public View createPage(ViewGroup container, int position) {
        if (position < 0 || position >= this.host.tabs.size()) {
            return null;
        }
        NovelTab tab = this.host.tabs.get(position);
        if (tab == null) {
            return null;
        }
        tab.attach(this.host.getActivity());
        View view = tab.createView(LayoutInflater.from(this.host.getContext()), container, null);
        tab.onReload();
        NovelTabHost tabHost = this.host;
        if (tabHost.tabs != null && tabHost.tabs.size() > 0) {
            // Only the selected page reports its exposure synchronously.
            if (position == tabHost.selectedIndex) {
                TabExposureManager manager = TabExposureManager.getInstance();
                manager.onTabShow(tabHost.tabs.get(tabHost.selectedIndex));
            } else {
                // Every other page gets its exposure report through TabSelectRunnable for its own
                // position.
                InterpolatorFactory.postDelayed(new TabSelectRunnable(tabHost, position), 100L);
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (position < 0 || position >= this.host.tabs.size()) {
            return;
        }
        NovelTab tab = this.host.tabs.get(position);
        if (tab == null) {
            return;
        }
        // Pairs with the attach done in createPage.
        tab.deactivate();
    }
}
