/*
 * Creates a NovelShelfTabItemView bound to each tab info; the controller passed to the constructor
 * is not stored.
 */
package app.novel.shelf.free;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;

import app.ui.tabs.HomeTabInfo;
import app.ui.tabs.TabViewFactory;

public class ShelfTabViewFactory extends TabViewFactory {
    public ShelfTabViewFactory(HomeTabHostController homeTabHostController) {
    }

    @Override // app.ui.tabs.TabViewFactory
    public View createTabView(Context context, HomeTabInfo homeTabInfo) {
        NovelShelfTabItemView novelShelfTabItemView = new NovelShelfTabItemView(context);
        novelShelfTabItemView.bindTabInfo(homeTabInfo);
        // Width 0 with weight 1 and match-parent height (-1) make the tabs created here share the
        // row width equally.
        novelShelfTabItemView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        return novelShelfTabItemView;
    }
}
