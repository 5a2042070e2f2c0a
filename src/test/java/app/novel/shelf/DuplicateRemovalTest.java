/*
 * Seeds the shelf with three rows, two of them for the same book and each tied to a download row,
 * then runs `removeDuplicateItems` over everything the shelf returns. The returned list is checked
 * first. The test then waits for the manager's worker and checks the database and the downloads
 * provider, since the losing row and its download are removed there rather than in the returned
 * list.
 */
package app.novel.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.common.feature.download.core.DownloadContract;
import app.common.model.BookDetail;
import app.data.schema.ShelfColumns;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.core.data.model.ShelfBook;
import app.novel.shelf.free.BookshelfManager;

/** The shelf's duplicate removal: one row per book, the most recently read; the others go with their downloads. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateRemovalTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BookshelfDataManager shelf;
    private BookshelfManager manager;

    @Before
    public void emptyShelf() {
        shelf = BookshelfDataManager.getInstance();
        // The singleton's table outlives a single test, so a `delete` with no where clause empties
        // it and each test starts from zero rows.
        shelf.getWritableDatabase().delete(ShelfColumns.TABLE, null, null);
        manager = BookshelfManager.getInstance();
    }

    @Test
    public void aBookStoredTwiceKeepsItsLastReadRowAndLosesTheOtherWithItsDownload() throws Exception {
        long older = download("http://127.0.0.1/a.txt");
        long newer = download("http://127.0.0.1/b.txt");
        // Book 4001 is stored twice, read at 100 and at 300, so the row read at 300 (download
        // `newer`) is the one expected to stay.
        read(4001, older, 100);
        read(4001, newer, 300);
        // Book 4002 points at download id 9, which this test never inserts, so only 4001's
        // downloads are checked.
        read(4002, 9, 200);

        List<ShelfBook> kept = manager.removeDuplicateItems(shelf.getAllBooks());
        assertEquals(2, kept.size());
        // The kept list is expected in this order, 4001 then 4002, so a change to its ordering
        // fails here.
        assertEquals(4001, kept.get(0).bookId);
        assertEquals(newer, kept.get(0).book.downloadId);
        assertEquals(4002, kept.get(1).bookId);

        // An empty task is submitted and waited on with `get()`, so the removal work queued on the
        // same worker has run before the rows are read back.
        manager.worker.submit(() -> { }).get();
        List<BookDetail> rows = shelf.getBooksByGid(4001);
        assertEquals(1, rows.size());
        assertEquals(newer, rows.get(0).downloadId);
        assertEquals(1, shelf.getBooksByGid(4002).size());
        // The older download now reads -1, while the kept one still has 190, the status it held
        // from insert because no download service runs.
        assertEquals(-1, shelf.downloads.manager.getStatus(older));
        assertEquals(190, shelf.downloads.manager.getStatus(newer));
    }

    /** A download in the SDK's downloads provider (waiting: no service runs here). */
    private long download(String url) {
        ContentValues values = new ContentValues();
        values.put("uri", url);
        // Only a uri is given, and `ContentUris.parseId` takes the new row id from the end of the
        // uri the provider returns.
        return ContentUris.parseId(context.getContentResolver().insert(DownloadContract.Downloads.CONTENT_URI, values));
    }

    private void read(long gid, long downloadId, long readTime) {
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.downloadId = downloadId;
        book.novelName = "book " + gid;
        book.readTime = readTime;
        shelf.addBook(book, true, true);
    }
}
