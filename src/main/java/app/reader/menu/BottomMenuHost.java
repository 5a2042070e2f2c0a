/*
 * Wraps the bottom menu's container view in a single public field that can be replaced.
 */
package app.reader.menu;

import android.view.ViewGroup;

/** The place of the reader's bottom menu (its container, in a RelativeLayout). */
public class BottomMenuHost {
    public ViewGroup menuContainer;

    public BottomMenuHost(ViewGroup menuContainer) {
        this.menuContainer = menuContainer;
    }
}
