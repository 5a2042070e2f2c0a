/*
 * Takes the tab's state from a HomeTabInfo. Binding hands the info to the base view. The two
 * update methods refresh the title with its day or night text colour, and the icon's pair of
 * stacked layers. Both updates ignore null info.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.content.Context;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

import app.runtime.AppRuntime;
import app.ui.tabs.HomeTabInfo;

/** A tab of the novel home's bottom bar (book store, bookshelf): icon over title. */
public class NovelShelfTabItemView extends BaseTabItemView {

    public NovelShelfTabItemView(Context context) {
        super(context);
    }

    public void bindTabInfo(HomeTabInfo homeTabInfo) {
        setTabInfo(homeTabInfo);
    }

    public void updateTitle(HomeTabInfo homeTabInfo) {
        if (homeTabInfo != null) {
            setTabTitle(homeTabInfo.title);
            applyTextColor(homeTabInfo, AppRuntime.isNightMode());
        }
    }

    /** Shows the icon of the tab's current state again, e.g. after a change of theme. */
    public void updateIcon(HomeTabInfo homeTabInfo) {
        // Both icon references must already be set, or nothing changes.
        if (homeTabInfo != null && normalIcon != null && selectedIcon != null) {
            // The two icons lie on top of each other and alpha picks one. A checked tab shows only
            // the selected icon, an unchecked tab only the normal one.
            normalIcon.get().setAlpha(homeTabInfo.checked ? 0f : 1f);
            selectedIcon.get().setAlpha(homeTabInfo.checked ? 1f : 0f);
        }
    }
}
