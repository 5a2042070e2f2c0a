/*
 * Ties a tab's pull-to-refresh to its scroll position: each scroll change turns pulling on at the
 * top and off below it.
 */
package novelsdk.core.base.novel.home.tab;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/** Allows pull-to-refresh only while the tab's page is scrolled to its top. */
public class ScrollListener implements View.OnScrollChangeListener {

    public final NovelCommonWebTab tab;

    public ScrollListener(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        // With no pull-to-refresh view nothing happens. A y of 0 or less counts as the top.
        if (tab.pullToRefreshView != null) {
            tab.pullToRefreshView.setPullRefreshEnabled(y <= 0);
        }
    }
}
