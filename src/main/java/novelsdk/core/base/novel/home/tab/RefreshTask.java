/*
 * Reports a finished refresh of the given tab to NovelCommonWebTab when run, always as successful.
 */
package novelsdk.core.base.novel.home.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/** Ends a pull-to-refresh that reloaded the page: the header shows the result. */
public class RefreshTask implements Runnable {

    public final NovelCommonWebTab tab;

    public RefreshTask(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelCommonWebTab.notifyRefreshResult(tab, true);
    }
}
