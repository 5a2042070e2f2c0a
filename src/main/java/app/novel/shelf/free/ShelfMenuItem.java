/*
 * A mutable model for one entry of the shelf edit menu. Its kind, title and position are fixed,
 * while the enabled flag, the red dot and the icon can be changed by the menu.
 */
package app.novel.shelf.free;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.novel.shelf.menu.ShelfEditMenu;

/** One row of the shelf's pop-up menu: its kind, title, icon and place (index) in the menu. */
public class ShelfMenuItem {
    public final Context context;
    public final ShelfEditMenu.MenuItemType type;
    public final String title;
    public final int index;
    /**
     * New items start enabled.
     */
    public boolean enabled = true;
    public boolean showRedPoint;
    public Drawable icon;

    public ShelfMenuItem(Context context, ShelfEditMenu.MenuItemType type, String title, int index) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.index = index;
    }

    public void setIcon(int iconId) {
        // Loads the drawable with no theme. Each call replaces the held instance, so bounds set on
        // the old drawable are lost.
        this.icon = context.getResources().getDrawable(iconId, null);
    }

    /** The same drawable each time, so bounds set on it hold where it is drawn. */
    public Drawable getIcon() {
        return icon;
    }
}
