/*
 * Lets a shelf row keep its edit-mode pick state as an int through a setter and a getter.
 */
package app.novel.core.data.model.item;

/** A shelf entry that can be picked in the shelf's edit mode; its state is 1 when picked, 0 when not. */
public interface ShelfSelectableItem {
    void setSelectState(int state);

    int getSelectState();
}
