/*
 * Lets the keys seen by the view it is set on close the shelf menu.
 */
package lib.novel.core.shelf.main.menu;

import android.view.KeyEvent;
import android.view.View;

import app.novel.shelf.menu.ShelfEditMenu;

/** Back or the menu key closes the shelf menu. */
public class MenuKeyListener implements View.OnKeyListener {
    public final ShelfEditMenu menu;

    public MenuKeyListener(ShelfEditMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of back or menu acts, and only while the pop-up is showing; key-down
        // events and all other keys return false and pass on.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
                && event.getAction() == KeyEvent.ACTION_UP && menu.popupWindow.isShowing()) {
            menu.popupWindow.dismiss();
            if (menu.dismissListener != null) {
                menu.dismissListener.onDismiss();
            }
            // Returning true marks the key as handled, so it goes no further.
            return true;
        }
        return false;
    }
}
