/*
 * When the menu reports it was hidden, makes the owner hide its menu, calls clearView on the
 * owner's view holder and clears the global menuShown flag.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import engine.app.settings.MenuSettings;

public class MenuVisibilityListener implements BMenuView.OnVisibilityChangeListener {
    public final ReaderPresenter owner;

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            owner.hideMenu();
            owner.viewHolder.clearView();
            MenuSettings.menuShown = false;
        }
    }

    public MenuVisibilityListener(ReaderPresenter s) {
        this.owner = s;
    }
}
