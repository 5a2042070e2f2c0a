/*
 * One instance per menu row, holding the menu and that row's item.
 */
package lib.novel.core.shelf.main.menu;

import android.view.View;

import app.novel.shelf.free.ShelfMenuItem;
import app.novel.shelf.menu.ShelfEditMenu;

/** A tap on a row of the shelf menu closes the menu and hands the row's item to its listener. */
public class MenuItemViewClickListener implements View.OnClickListener {
    public final ShelfEditMenu menu;
    public final ShelfMenuItem item;

    public MenuItemViewClickListener(ShelfEditMenu menu, ShelfMenuItem item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed, and the close reported, before the item runs, so an item that opens
        // a screen starts with the menu already gone.
        menu.popupWindow.dismiss();
        if (menu.dismissListener != null) {
            menu.dismissListener.onDismiss();
        }
        // Either listener may be null, and is then skipped.
        if (menu.listener != null) {
            menu.listener.onItemClick(item);
        }
    }
}
