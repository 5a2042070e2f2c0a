/*
 * One eagerly created instance; the book count is read afresh on every call.
 */
package lib.novel.core.shelf.main.menu;

import android.content.Context;

import app.novel.bookshelf.BookshelfDataManager;
import lib.novel.core.model.book.ShelfNetData;

/**
 * What the shelf menu asks of the shelf: how many books it holds (from the shelf database) and the
 * shelf's cloud state, which stays null (cloud off) until a cloud sync sets it; no sync is in the
 * build.
 */
public class ShelfBookManager {
    private static final ShelfBookManager INSTANCE = new ShelfBookManager();

    /**
     * Public and mutable; getNetData returns whatever was last assigned.
     */
    public ShelfNetData netData;

    public static ShelfBookManager getInstance() {
        return INSTANCE;
    }

    public int getBookCount() {
        // Loads the whole book list just to count it, so the cost grows with the shelf.
        return BookshelfDataManager.getInstance().getAllBooks().size();
    }

    public ShelfNetData getNetData(Context context) {
        return netData;
    }
}
