/*
 * When run, reports the tab at a stored index to the exposure manager. The index is read from
 * host.tabs only at run time, so it must still be in range then.
 */
package app.novel.tab;

import novelsdk.core.base.novel.home.tab.TabExposureManager;

import app.novel.hometab.NovelTabHost;

public class TabSelectRunnable implements Runnable {

    public final NovelTabHost host;
    public final int          index;

    public TabSelectRunnable(NovelTabHost host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void run() {
        TabExposureManager manager = TabExposureManager.getInstance();
        manager.onTabShow(this.host.tabs.get(this.index));
    }
}
