/*
 * Creates a common web tab for its descriptor.
 */
package app.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class DefaultTabFragment extends NovelTabFragment {

    @Override
    public NovelTab createTab(Context context, TabInfo tabInfo) {
        // With no descriptor assigned, falls back to the manager's entry at currentIndex, which is
        // itself null when no descriptors were added.
        if (tabInfo == null)
            tabInfo = TabFragmentManager.getInstance().getCurrentTabInfo();
        return new NovelCommonWebTab(context, tabInfo);
    }
}
