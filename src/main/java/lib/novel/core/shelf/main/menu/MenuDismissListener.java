/*
 * A single callback with no arguments.
 */
package lib.novel.core.shelf.main.menu;

/** Told when the shelf's pop-up menu closes. */
public interface MenuDismissListener {
    void onDismiss();
}
