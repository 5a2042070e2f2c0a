/*
 * Decides which shelf menu entries apply and shows them in a new ShelfEditMenu. show checks
 * whether the shelf has books and builds the item list. If the list is empty it shows a toast.
 * Otherwise it gives the items and a click handler to the menu, opens it at the given offsets, and
 * logs two statistics events. Items get a running counter in insertion order, passed to each
 * ShelfMenuItem constructor.
 */
package app.novel.shelf.menu;

import android.content.Context;
import android.view.View;

import app.toast.ToastBuilder;

import com.example.novelaarmerge.R;

import novel.prefs.NovelPrefs;
import lib.novel.core.model.book.ShelfNetData;
import lib.novel.core.shelf.main.ShelfStatistics;
import lib.novel.core.shelf.main.menu.ShelfBookManager;
import app.novel.shelf.free.ShelfMenuItem;
import lib.novel.core.shelf.main.menu.ShelfMenuItemClickHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and shows the bookshelf pop-up menu. One shared instance holds the context of the latest
 * getInstance call.
 */
public class ShelfMenuManager {

    public static volatile ShelfMenuManager instance;

    public Context context;
    /**
     * Replaced by a new menu on each show.
     */
    public ShelfEditMenu editMenu;

    public ShelfMenuManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking; the volatile field makes the published instance visible to other
     * threads. Each call replaces the held context with the one passed in.
     */
    public static ShelfMenuManager getInstance(Context context) {
        if (ShelfMenuManager.instance == null) {
            synchronized (ShelfMenuManager.class) {
                if (ShelfMenuManager.instance == null) {
                    ShelfMenuManager.instance = new ShelfMenuManager(context);
                }
            }
        }

        ShelfMenuManager.instance.context = context;
        return ShelfMenuManager.instance;
    }

    /**
     * paddingTop and paddingRight are passed straight through as the menu's x and y drop-down
     * offsets.
     */
    public void show(View v, int paddingTop, int paddingRight) {
        boolean hasNoItems = ShelfBookManager.getInstance()
                .getBookCount() <= 0;
        // The menu is built before the item check, so a new one is created even when the toast
        // path returns early.
        this.editMenu = new ShelfEditMenu(v);
        List<ShelfMenuItem> items = buildMenuItems(hasNoItems);
        if (items.size() == 0) {
            ToastBuilder.makeText(this.context, this.context.getResources().getString(
                    R.string.novel_add_book_toshelf_tip)).showLegacy(false);
            return;
        }
        this.editMenu.items = items;
        this.editMenu.listener = new ShelfMenuItemClickHandler(this);
        this.editMenu.show(paddingTop, paddingRight);
        ShelfStatistics.log("click", "popmenu");
        ShelfStatistics.log("show", "edit");
    }

    /**
     * Adds the edit item only when the shelf has books. Adds a grid-or-list toggle when grid mode
     * was used before or cloud data reports a nonzero status. Always adds read history. menu_key
     * grows after each conditional item so keys stay consecutive: with books and the toggle the
     * keys are 0, 1 and 2, and with neither, read history gets 0.
     */
    public final List<ShelfMenuItem> buildMenuItems(boolean hasNoItems) {
        List<ShelfMenuItem> items = new ArrayList<ShelfMenuItem>();

        int menu_key = 0;

        if (!hasNoItems) {
            String edit_title = this.context.getString(R.string.novel_shelf_pop_menu_edit);
            ShelfMenuItem edit_item = new ShelfMenuItem(this.context, ShelfEditMenu.MenuItemType.POP_MENU_EDIT, edit_title, menu_key);
            edit_item.setIcon(R.drawable.novel_shelf_pop_menu_edit);
            items.add(edit_item);

            menu_key++;
        }

        ShelfNetData netData = ShelfBookManager.getInstance().getNetData(context);
        boolean cloudEnabled = false;
        // Null net data leaves cloudEnabled false. Any status other than 0 turns it on.
        if (netData != null) {
            if(netData.status == 0) {
                cloudEnabled = false;
            } else {
                cloudEnabled = true;
            }
        }

        boolean alreadyUsed = NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences
                .getBoolean("key_book_shelf_grid_mode_used", false);
        if (alreadyUsed || cloudEnabled) {
            // The stored mode defaults to 2. Only mode 1 counts as grid, and then the offered item
            // switches to list mode. Any other value offers grid mode with a red dot.
            int bookShelfViewMode = NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences
                    .getInt("key_book_shelf_mode", 2);
            boolean showGridMode = bookShelfViewMode == 1;
            if (!showGridMode) {
                String grid_title = this.context.getString(R.string.novel_shelf_pop_menu_grid_mode);
                ShelfMenuItem grid_item = new ShelfMenuItem(this.context, ShelfEditMenu.MenuItemType.POP_MENU_GRID_MODE, grid_title, menu_key);
                grid_item.showRedPoint = true;
                grid_item.setIcon(R.drawable.novel_shelf_pop_menu_grid_mode);
                items.add(grid_item);
            } else {
                String list_title = this.context.getString(R.string.novel_shelf_pop_menu_list_mode);
                ShelfMenuItem list_item = new ShelfMenuItem(this.context, ShelfEditMenu.MenuItemType.POP_MENU_LIST_MODE, list_title, menu_key);
                list_item.showRedPoint = false;
                list_item.setIcon(R.drawable.novel_shelf_pop_menu_list_mode);
                items.add(list_item);
            }

            menu_key++;
        }

        String readHistoryTitle = this.context.getString(R.string.novel_shelf_pop_menu_read_history);
        ShelfMenuItem readHistoryItem =
                new ShelfMenuItem(this.context, ShelfEditMenu.MenuItemType.POP_MENU_READ_HISTORY, readHistoryTitle,
                        menu_key);
        readHistoryItem.showRedPoint = false;
        readHistoryItem.setIcon(R.drawable.novel_shelf_pop_menu_read_history);
        items.add(readHistoryItem);

        return items;
    }
}
