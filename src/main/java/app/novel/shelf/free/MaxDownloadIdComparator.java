/*
 * Orders shelf books by last read time, newest first, with equal times comparing as 0. Both
 * arguments must be ShelfBook instances or the cast throws.
 */
package app.novel.shelf.free;

import app.novel.core.data.model.ShelfBook;
import app.novel.bookshelf.ShelfItem;

import java.util.Comparator;

public class MaxDownloadIdComparator implements Comparator {
    public MaxDownloadIdComparator(BookshelfManager bookshelfManager) {
    }

    @Override // java.util.Comparator
    public int compare(Object lhs, Object rhs) {
        ShelfItem shelfBook = (ShelfBook) lhs;
        ShelfItem shelfBook2 = (ShelfBook) rhs;
        long time = shelfBook.lastReadTime;
        long time2 = shelfBook2.lastReadTime;
        if (time > time2) {
            return -1;
        }
        return time < time2 ? 1 : 0;
    }
}
