/*
 * Builds a common web tab from the assigned descriptor, without DefaultTabFragment's fallback to
 * the current tab when it is null.
 */
package app.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class WebTabFragment extends NovelTabFragment {

    @Override
    public NovelTab createTab(Context context, TabInfo tabInfo) {
        return new NovelCommonWebTab(context, tabInfo);
    }
}
