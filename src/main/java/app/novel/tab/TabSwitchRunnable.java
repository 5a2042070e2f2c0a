/*
 * When run, selects the tab at the tab kind's enum ordinal on the host's pager tab host, and skips
 * this while the tab host is null.
 */
package app.novel.tab;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import app.novel.hometab.NovelTabHost;

public class TabSwitchRunnable implements Runnable {
    public final NovelTabHost host;
    public final NovelTabHost.TabKind tabType;

    public TabSwitchRunnable(NovelTabHost host, NovelTabHost.TabKind tabType) {
        this.host = host;
        this.tabType = tabType;
    }

    @Override
    public void run() {
        BdPagerTabHost bdPagerTabHost = this.host.tabHost;
        if (bdPagerTabHost != null) {
            // Enum declaration order must match tab order; the first constant selects index 0.
            bdPagerTabHost.selectTab(this.tabType.ordinal());
        }
    }
}
