package app.novel.core.data.model;

import app.common.model.BookDetail;
import app.novel.bookshelf.ShelfItem;

/** A book on the bookshelf list, made from its shelf database row. */
public class ShelfBook extends ShelfItem {
    public long bookId;
    public BookDetail book;

    public ShelfBook(BookDetail book) {
        this.book = book;
        this.bookId = book.gId;
        this.lastReadTime = book.readTime;
        this.updateTime = book.updateTime;
    }
}
