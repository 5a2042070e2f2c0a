/*
 * Subclasses supply one view per tab; TabHostController calls it once for each HomeTabInfo.
 */
package app.ui.tabs;

import android.content.Context;
import android.view.View;

/** Makes the view of one tab of a home tab bar. */
public abstract class TabViewFactory {
    public abstract View createTabView(Context context, HomeTabInfo homeTabInfo);
}
