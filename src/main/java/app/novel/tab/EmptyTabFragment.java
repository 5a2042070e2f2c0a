/*
 * Yields no tab, so the base class skips every tab callback and uses Fragment's own view.
 */
package app.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public final class EmptyTabFragment extends NovelTabFragment {

    @Override
    public NovelTab createTab(Context context, TabInfo tabInfo) {
        return null;
    }
}
