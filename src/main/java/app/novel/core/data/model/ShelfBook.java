/*
 * Wraps a BookDetail as a shelf row, copying its gid and its two times into the row fields, and
 * keeps the row's edit-mode pick state.
 */
package app.novel.core.data.model;

import app.common.model.BookDetail;
import app.novel.bookshelf.ShelfItem;
import app.novel.core.data.model.item.ShelfSelectableItem;

/** A book on the bookshelf list, made from its shelf database row. */
public class ShelfBook extends ShelfItem implements ShelfSelectableItem {
    public long bookId;
    public BookDetail book;
    /**
     * Starts at 0, unpicked.
     */
    public int selectState;

    /**
     * book must not be null, since its fields are read at once.
     */
    public ShelfBook(BookDetail book) {
        this.book = book;
        this.bookId = book.gId;
        this.lastReadTime = book.readTime;
        this.updateTime = book.updateTime;
    }

    @Override
    public void setSelectState(int state) {
        this.selectState = state;
    }

    @Override
    public int getSelectState() {
        return selectState;
    }
}
