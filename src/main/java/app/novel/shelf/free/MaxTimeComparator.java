/*
 * Orders shelf items newest first by the later of last read time and update time; read 5 and
 * updated 9 sorts before read 8 and updated 2.
 */
package app.novel.shelf.free;

import app.novel.bookshelf.ShelfItem;

import java.util.Comparator;

public class MaxTimeComparator implements Comparator {
    public MaxTimeComparator(BookshelfManager bookshelfManager) {
    }

    @Override // java.util.Comparator
    public int compare(Object lhs, Object rhs) {
        ShelfItem shelfItem = (ShelfItem) lhs;
        ShelfItem shelfItem2 = (ShelfItem) rhs;
        long max = Math.max(shelfItem.lastReadTime, shelfItem.updateTime);
        long max2 = Math.max(shelfItem2.lastReadTime, shelfItem2.updateTime);
        if (max > max2) {
            return -1;
        }
        return max < max2 ? 1 : 0;
    }
}
