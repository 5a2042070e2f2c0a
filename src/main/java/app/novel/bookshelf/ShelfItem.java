/*
 * Base row of the bookshelf list: a type code plus last-read and update times, all zero until a
 * subclass sets them.
 */
package app.novel.bookshelf;

/** An entry of the bookshelf list: a book, or another kind of row (its item type tells which). */
public class ShelfItem {
    public int itemType;
    public long lastReadTime;
    public long updateTime;

    public int getItemType() {
        return itemType;
    }
}
