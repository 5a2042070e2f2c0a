/*
 * Owns the SQLite file novel_bookshelf.db, with a single bookshelf table, and is reached through a
 * lazily built instance on the app context. Reads go through the private query(), which maps each
 * row to a BookDetail, newest read or update first. Writes turn a whole BookDetail into
 * ContentValues with toValues, or update single columns by gid. Download status is not stored:
 * getDownloadEntries asks the downloads provider for each row that has a download_id. Changes are
 * signalled only by setting pendingNotify.
 */
package app.novel.bookshelf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.common.model.BookDetail;
import app.data.schema.ShelfColumns;
import app.listener.DataCallback;
import app.novel.shelf.free.BookshelfManager;
import app.runtime.AppRuntime;
import core.model.BookData;

/** The bookshelf database: one row per book on the shelf, keyed by its gid. */
public class BookshelfDataManager extends SQLiteOpenHelper {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile BookshelfDataManager instance;

    /** Set by callers that change the shelf behind this manager's back; the shelf reloads. */
    public volatile boolean pendingNotify;

    /** The downloads of the shelf's books (a row's download_id is its id in the SDK's downloads provider). */
    public final Downloads downloads = new Downloads();

    public static final class Downloads {
        /**
         * Built together with the manager, from the app context's resolver.
         */
        public final app.download.DownloadManager manager =
                new app.download.DownloadManager(AppRuntime.getAppContext().getContentResolver());
    }

    private BookshelfDataManager(Context context) {
        // At version 1; onUpgrade does nothing, so raising the version alone would leave the
        // existing table as it is.
        super(context, "novel_bookshelf.db", null, 1);
    }

    public static BookshelfDataManager getInstance() {
        if (instance == null) {
            synchronized (BookshelfDataManager.class) {
                // Checked again inside the lock so that two threads racing on the first call build
                // one instance.
                if (instance == null) {
                    instance = new BookshelfDataManager(AppRuntime.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The unique key is (gid, download_id), not gid alone, so one book may have several rows
        // that differ in download_id; this is why getBooksByGid returns a list. download_id and
        // need_new default to -1.
        db.execSQL("CREATE TABLE " + ShelfColumns.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ShelfColumns.gid + " INTEGER, " + ShelfColumns.download_id + " INTEGER DEFAULT -1, "
                + ShelfColumns.name + " TEXT, " + ShelfColumns.author + " TEXT, " + ShelfColumns.cover_url + " TEXT, "
                + ShelfColumns.type + " INTEGER, " + ShelfColumns.free + " TEXT, " + ShelfColumns.auto_buy + " TEXT, "
                + ShelfColumns.latest_chapter + " TEXT, " + ShelfColumns.current_chapter + " TEXT, "
                + ShelfColumns.read_progress + " REAL, " + ShelfColumns.read_position + " TEXT, "
                + ShelfColumns.read_time + " INTEGER, " + ShelfColumns.update_time + " INTEGER, "
                + ShelfColumns.need_new + " INTEGER DEFAULT -1, " + ShelfColumns.file_path + " TEXT, "
                + ShelfColumns.last_cid + " TEXT, " + ShelfColumns.enter_time + " INTEGER, "
                + "UNIQUE (" + ShelfColumns.gid + ", " + ShelfColumns.download_id + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<BookDetail> getAllBooks() {
        return query(null, null);
    }

    public ArrayList<BookDetail> getBooksByGid(long gid) {
        return query(ShelfColumns.gid + " = ?", new String[]{String.valueOf(gid)});
    }

    public BookDetail getBookByGid(long gid) {
        // With several rows for a gid, the first in query order wins: the one most recently read
        // or updated.
        ArrayList<BookDetail> books = getBooksByGid(gid);
        return books.isEmpty() ? null : books.get(0);
    }

    /** The book's whole-book download has finished. */
    public boolean isDownloaded(BookDetail book) {
        // A downloadId of 0 or less means no download, and the provider is not asked.
        if (book == null || book.downloadId <= 0) {
            return false;
        }
        // Matches by gid and stops at the first entry for it; a missing provider row arrives as
        // 400 and so reads as not downloaded.
        for (BookDetail entry : getDownloadEntries()) {
            if (entry.gId == book.gId) {
                return entry.downloadStatus == 200;
            }
        }
        return false;
    }

    /** The shelf holds the book as a shelf book: a row that is not only a read record (type 2). */
    public boolean isInBookshelf(BookDetail book) {
        // Only type 2 marks a read record; any other type, including 0, counts as on the shelf.
        return book != null && book.type != 2;
    }

    /** The book's row with whether it is a shelf book; null when the shelf database has no row. */
    public BookDetail getBookInfo(long gid) {
        BookDetail book = getBookByGid(gid);
        if (book != null) {
            // inBookshelf is worked out on each call; the table does not store it.
            book.inBookshelf = isInBookshelf(book);
        }
        return book;
    }

    /** What the shelf tells of the book's reading, sent with a chapter request: its last chapter and position. */
    public String getReadHistory(long gid) {
        BookDetail book = getBookByGid(gid);
        // Builds the query from last_cid and read_position of the first row for the gid; a book
        // with no row gives "" rather than null.
        return book == null ? "" : novel.util.NovelUtils.buildQuery(new String[]{"last_cid", "read_position"},
                new String[]{book.lastCid, book.readPosition});
    }

    /** The downloaded package of an offline link (old offline format); "" when it was not downloaded. */
    public String getOfflinePath(String offlineLink) {
        // The file name comes from offlineKey, so the same link always maps to the same file.
        java.io.File file = new java.io.File(offlineDirectory(), offlineKey(offlineLink));
        return file.isFile() ? file.getPath() : "";
    }

    /** The original-content index kept beside a downloaded package; "" when there is none. */
    public String getOrigContentPath(String offlineLink) {
        java.io.File file = new java.io.File(offlineDirectory(), offlineKey(offlineLink) + ".orig");
        return file.isFile() ? file.getPath() : "";
    }

    private static String offlineDirectory() {
        // The "offline" folder inside the reader's cache directory.
        return org.geometerplus.fbreader.Paths.getFileName(org.geometerplus.fbreader.Paths.cacheDirectory(), "offline");
    }

    private static String offlineKey(String offlineLink) {
        // Every character other than a letter, digit, dot, underscore or hyphen becomes an
        // underscore, e.g. "a/b?c=1" gives "a_b_c_1".
        return offlineLink.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public BookDetail getBook(long gid) {
        return getBookByGid(gid);
    }

    public BookData getBook(String gid) {
        try {
            // A gid that is not a number gives null instead of throwing.
            return getBookByGid(Long.parseLong(gid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Adds a book; a book already on the shelf is updated when {@code replace} is set. */
    public void addBook(BookDetail book, boolean notifyChange, boolean replace) {
        ContentValues values = toValues(book);
        // Conflicts are decided by the (gid, download_id) key. With replace, SQLite deletes the
        // old row and inserts the new one under a new _id; without it, the insert is skipped.
        getWritableDatabase().insertWithOnConflict(ShelfColumns.TABLE, null, values,
                replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE);
        // Only the flag is set; whoever reads pendingNotify reloads the shelf.
        if (notifyChange) {
            pendingNotify = true;
        }
    }

    public void saveBook(BookDetail book) {
        // Always replaces and always flags a reload.
        addBook(book, true, true);
    }

    public void removeBook(BookDetail book) {
        // Deletes every row with the gid, whatever its download_id.
        getWritableDatabase().delete(ShelfColumns.TABLE, ShelfColumns.gid + " = ?", new String[]{String.valueOf(book.gId)});
        pendingNotify = true;
    }

    /** Sets a book's "new chapters" mark (0: none). */
    public void markUpdated(long gid, int needNew) {
        ContentValues values = new ContentValues();
        values.put(ShelfColumns.need_new, needNew);
        // Updates all rows of the gid; a gid with no row changes nothing.
        getWritableDatabase().update(ShelfColumns.TABLE, values, ShelfColumns.gid + " = ?", new String[]{String.valueOf(gid)});
    }

    public String getAutoBuy(long gid) {
        BookDetail book = getBookByGid(gid);
        // Null both when the book has no row and when auto_buy was never set.
        return book == null ? null : book.autoBuy;
    }

    public String getAutoBuyStatus(long gid) {
        return getAutoBuy(gid);
    }

    public void saveAutoBuy(long gid, String state) {
        ContentValues values = new ContentValues();
        values.put(ShelfColumns.auto_buy, state);
        getWritableDatabase().update(ShelfColumns.TABLE, values, ShelfColumns.gid + " = ?", new String[]{String.valueOf(gid)});
    }

    /**
     * Where the book was read: its chapter and position (each kept when null), progress (kept when
     * negative) and read time. False when the book is not on the shelf.
     */
    public boolean updateReadProgress(long gid, String chapter, String position, float progress, long readTime) {
        ContentValues values = new ContentValues();
        // Null or negative arguments leave their column as stored, so updateReadProgress(5, null,
        // null, -1f, t) changes only read_time, which is always written.
        if (chapter != null) {
            values.put(ShelfColumns.current_chapter, chapter);
        }
        if (progress >= 0) {
            values.put(ShelfColumns.read_progress, progress);
        }
        if (position != null) {
            values.put(ShelfColumns.read_position, position);
        }
        values.put(ShelfColumns.read_time, readTime);
        // update returns how many rows changed, so 0 means the gid has no row.
        return getWritableDatabase().update(ShelfColumns.TABLE, values, ShelfColumns.gid + " = ?",
                new String[]{String.valueOf(gid)}) > 0;
    }

    /** When the book's detail or reader was last entered. */
    public void updateEnterTime(long enterTime, long gid) {
        ContentValues values = new ContentValues();
        values.put(ShelfColumns.enter_time, enterTime);
        getWritableDatabase().update(ShelfColumns.TABLE, values, ShelfColumns.gid + " = ?", new String[]{String.valueOf(gid)});
    }

    /** The id of the last chapter read of the book; null when it is not on the shelf. */
    public String queryLastChapterId(long gid) {
        BookDetail book = getBookByGid(gid);
        return book == null ? null : book.lastCid;
    }

    /**
     * The read permission of a page read at the time (milliseconds) when no chapter names its own:
     * the free state of the book read ("membership", "7daysfree", "bookfree" while its end is ahead),
     * else "".
     */
    public String getDefaultPermission(long time) {
        BookshelfManager free = BookshelfManager.getInstance();
        // "bookfree" holds only until freeEndTime: with an end of 1000, time 999 gives "bookfree"
        // and time 1000 gives "". Any other free type is returned as it is, whatever the time.
        return "bookfree".equals(free.freeType) && free.freeEndTime <= time ? "" : free.freeType;
    }

    /** A cursor over the book's saved read position (column read_position); the caller closes it. */
    public Cursor queryReadPositionCursor(long gid) {
        // The cursor has one row per shelf row of the gid, so it may hold several.
        return getReadableDatabase().query(ShelfColumns.TABLE, new String[]{ShelfColumns.read_position},
                ShelfColumns.gid + " = ?", new String[]{String.valueOf(gid)}, null, null, null);
    }

    /**
     * The shelf's books that have a download, with the download's status as the downloads
     * provider tells it (200: done, 190: waiting, 192: running, 193: paused, 400: failed).
     */
    public ArrayList<BookDetail> getDownloadEntries() {
        // download_id > 0 keeps only rows with a real download and leaves out the -1 default.
        ArrayList<BookDetail> books = query(ShelfColumns.download_id + " > 0", null);
        for (BookDetail book : books) {
            int status = downloads.manager.getStatus(book.downloadId);
            // A provider with no row answers -1, which is reported as 400, so callers treat it as
            // failed.
            book.downloadStatus = status < 0 ? 400 : status;
        }
        return books;
    }

    /** Runs a task on the shelf database now; its result goes to the callback when there is one. */
    public <T> T execute(Callable<T> task, DataCallback<T> callback) {
        T result;
        try {
            // Runs on the calling thread. Any exception from the task is wrapped in
            // IllegalStateException, and the callback is then skipped.
            result = task.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (callback != null) {
            callback.accept(result);
        }
        return result;
    }

    private ArrayList<BookDetail> query(String selection, String[] args) {
        ArrayList<BookDetail> books = new ArrayList<>();
        // Null columns select every column. The ORDER BY uses SQLite's two-argument scalar MAX, so
        // each row sorts by its later timestamp: read 50 and updated 80 sorts as 80.
        // try-with-resources closes the cursor.
        try (Cursor c = getReadableDatabase().query(ShelfColumns.TABLE, null, selection, args, null, null,
                "MAX(" + ShelfColumns.read_time + ", " + ShelfColumns.update_time + ") DESC")) {
            while (c.moveToNext()) {
                BookDetail book = new BookDetail();
                // getColumnIndexOrThrow makes a missing column fail at once instead of reading
                // index -1.
                book.gId = c.getLong(c.getColumnIndexOrThrow(ShelfColumns.gid));
                book.downloadId = c.getLong(c.getColumnIndexOrThrow(ShelfColumns.download_id));
                book.novelName = c.getString(c.getColumnIndexOrThrow(ShelfColumns.name));
                book.author = c.getString(c.getColumnIndexOrThrow(ShelfColumns.author));
                book.coverUrl = c.getString(c.getColumnIndexOrThrow(ShelfColumns.cover_url));
                book.type = c.getInt(c.getColumnIndexOrThrow(ShelfColumns.type));
                book.free = c.getString(c.getColumnIndexOrThrow(ShelfColumns.free));
                book.autoBuy = c.getString(c.getColumnIndexOrThrow(ShelfColumns.auto_buy));
                book.latestChapter = c.getString(c.getColumnIndexOrThrow(ShelfColumns.latest_chapter));
                book.currentChapter = c.getString(c.getColumnIndexOrThrow(ShelfColumns.current_chapter));
                book.readProgress = c.getFloat(c.getColumnIndexOrThrow(ShelfColumns.read_progress));
                book.readPosition = c.getString(c.getColumnIndexOrThrow(ShelfColumns.read_position));
                book.readTime = c.getLong(c.getColumnIndexOrThrow(ShelfColumns.read_time));
                book.updateTime = c.getLong(c.getColumnIndexOrThrow(ShelfColumns.update_time));
                book.needNew = c.getInt(c.getColumnIndexOrThrow(ShelfColumns.need_new));
                book.filePath = c.getString(c.getColumnIndexOrThrow(ShelfColumns.file_path));
                book.lastCid = c.getString(c.getColumnIndexOrThrow(ShelfColumns.last_cid));
                book.enterTime = c.getLong(c.getColumnIndexOrThrow(ShelfColumns.enter_time));
                // The paired fields are filled from the same columns, so code reading either name
                // sees the same value.
                book.bookReadTime = book.readTime;
                book.bookUpdateTime = book.updateTime;
                book.viewProgress = book.readProgress;
                book.title = book.novelName;
                books.add(book);
            }
        }
        return books;
    }

    private static ContentValues toValues(BookDetail book) {
        ContentValues values = new ContentValues();
        // Every column is written, so a replace overwrites them all, including with the book's
        // null or 0 fields.
        values.put(ShelfColumns.gid, book.gId);
        values.put(ShelfColumns.download_id, book.downloadId);
        values.put(ShelfColumns.name, book.novelName);
        values.put(ShelfColumns.author, book.author);
        values.put(ShelfColumns.cover_url, book.coverUrl);
        values.put(ShelfColumns.type, book.type);
        values.put(ShelfColumns.free, book.free);
        values.put(ShelfColumns.auto_buy, book.autoBuy);
        values.put(ShelfColumns.latest_chapter, book.latestChapter);
        values.put(ShelfColumns.current_chapter, book.currentChapter);
        values.put(ShelfColumns.read_progress, book.readProgress);
        values.put(ShelfColumns.read_position, book.readPosition);
        values.put(ShelfColumns.read_time, book.readTime);
        values.put(ShelfColumns.update_time, book.updateTime);
        values.put(ShelfColumns.need_new, book.needNew);
        values.put(ShelfColumns.file_path, book.filePath);
        values.put(ShelfColumns.last_cid, book.lastCid);
        values.put(ShelfColumns.enter_time, book.enterTime);
        return values;
    }
}
