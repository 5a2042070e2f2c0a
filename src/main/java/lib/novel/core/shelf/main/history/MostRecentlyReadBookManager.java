/*
 * Static state only: a comparator, two volatile fields and a book list lookup.
 */
package lib.novel.core.shelf.main.history;

import android.content.Context;

import java.util.Comparator;
import java.util.List;

import app.common.model.BookDetail;
import app.novel.bookshelf.BookshelfDataManager;

import org.json.JSONObject;

/** The most recently read book: the shelf's books by read time, and the last summary SaveLastReadTask made. */
public final class MostRecentlyReadBookManager {
    /** Newest read first. */
    public static final Comparator<BookDetail> bookComparator = (a, b) -> Long.compare(b.readTime, a.readTime);

    /**
     * Volatile, so values set on a worker thread are seen by readers on other threads; null until
     * set.
     */
    public static volatile JSONObject lastRead;
    public static volatile boolean loading;

    private MostRecentlyReadBookManager() {
    }

    /**
     * Returns the shelf's full list in the data manager's order; sorting it with bookComparator,
     * which puts a read time of 200 before one of 100, is left to the caller.
     */
    public static List<BookDetail> getBookList(Context context) {
        return BookshelfDataManager.getInstance().getAllBooks();
    }
}
