/*
 * Listens to the edit menu and acts on each item's type. Every tap first records the red dot, then
 * logs a "click" event, then does the item's work. Mode changes write the shelf's preferences
 * first and then ask the shelf to redraw.
 */
package lib.novel.core.shelf.main.menu;

import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.novel.shelf.free.ShelfMenuItem;
import app.novel.shelf.menu.ShelfEditMenu;
import app.novel.shelf.menu.ShelfMenuManager;
import app.reader.menu.ReaderUtils;
import lib.novel.core.shelf.main.ShelfStatistics;
import novel.prefs.NovelPrefs;

/**
 * Runs the shelf menu's items: edit opens the shelf's edit screen; grid and list mode store the
 * shelf's mode (key_book_shelf_mode 1 grid, 2 list; grid also marks grid mode as used) and
 * refresh the shelf. A tapped item's red dot is marked as seen. Read history has no screen in the
 * build: it is only counted.
 */
public class ShelfMenuItemClickHandler implements ShelfEditMenu.OnItemClickListener {
    public final ShelfMenuManager manager;

    public ShelfMenuItemClickHandler(ShelfMenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(ShelfMenuItem menuItem) {
        // The menu's context both starts the edit screen and opens the flag preferences.
        Context context = manager.editMenu.context;
        // Only items showing a dot write the flag, one key per type's toString, so each dot is
        // marked once.
        if (menuItem.showRedPoint) {
            context.getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit()
                    .putBoolean("shelf_menu_item_red_point_clicked_" + menuItem.type.toString(), true).apply();
        }
        switch (menuItem.type) {
            case POP_MENU_EDIT:
                ShelfStatistics.log("click", "edit");
                context.startActivity(new Intent(context, NovelShelfEditActivity.class));
                break;
            case POP_MENU_GRID_MODE:
                ShelfStatistics.log("click", "grid_mode");
                // Both values go into one edit, so they are applied together.
                NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences.edit().putInt("key_book_shelf_mode", 1)
                        .putBoolean("key_book_shelf_grid_mode_used", true).apply();
                // apply() updates the in-memory preferences at once, so a refresh that reads them
                // sees the new mode.
                ReaderUtils.ShelfRefresher.refresh();
                break;
            case POP_MENU_LIST_MODE:
                ShelfStatistics.log("click", "list_mode");
                // List mode leaves the grid-used flag unchanged.
                NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences.edit().putInt("key_book_shelf_mode", 2).apply();
                ReaderUtils.ShelfRefresher.refresh();
                break;
            default:
                // Any other type, such as read history, logs its own toString as the value and
                // does nothing else.
                ShelfStatistics.log("click", menuItem.type.toString());
                break;
        }
    }
}
