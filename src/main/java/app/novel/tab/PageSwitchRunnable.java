/*
 * When run, selects a tab on the host's pager tab host, using the tab kind's enum position as the
 * index.
 */
package app.novel.tab;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import app.novel.hometab.NovelTabHostBase;

/**
 * 翻页Runnable
 */
public class PageSwitchRunnable implements Runnable {

    public final NovelTabHostBase host;
    public final NovelTabHostBase.TabKind tabType;


    public PageSwitchRunnable(NovelTabHostBase host, NovelTabHostBase.TabKind tabType) {
        this.host = host;
        this.tabType = tabType;
    }

    @Override
    public void run() {
        BdPagerTabHost bdPagerTabHost = this.host.tabHost;
        // Does nothing while the host has no tab host.
        if (bdPagerTabHost != null) {
            // Relies on TabKind's declaration order matching tab order; the third constant selects
            // index 2.
            bdPagerTabHost.selectTab(this.tabType.ordinal());
        }
    }
}
