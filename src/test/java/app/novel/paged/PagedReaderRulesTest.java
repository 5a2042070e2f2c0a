/*
 * Tests, with native graphics, the parts under the paged reader: BookmarkManager's file store,
 * ChapterListAdapter's order and colours with the catalog panel, and the main menu's seek bar.
 * Each test starts from a fresh shelf, cleared preferences, a started server and page mode 1, and
 * ends by quiescing the server and setting page mode 0. Bookmark work goes through a file task, so
 * load and the tests wait for ProcessState.PROCESSED after every change before reading the store.
 */
package app.novel.paged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.io.File;
import java.nio.file.Files;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChapterListAdapter;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


import app.bookmarks.BookmarkEntryBuilder;
import app.bookmarks.BookmarkManager;
import app.utils.BookIdUtils;
import app.data.StubServer;
import app.novel.home.NovelHomeBridge;
import app.pagination.state.BookContent.BookFormatKind;
import app.reader.core.book.catalog.ChapterCatalog;
import data.bookmarks.Bookmarks;
import data.bookmarks.ProcessState;
import novel.reader.app.state.AppState;

/** The rules under the paged reader's jobs: the bookmark store, the catalog's order, the progress bar's chapter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagedReaderRulesTest {
    /**
     * Set in fresh; the adapter and the reader are built on it.
     */
    private Application app;

    @Before
    public void fresh() throws Exception {
        StubServer.freshShelf();
        app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the reader never sees settings left by an earlier test.
        AppState.prefs().edit().clear().commit();
        StubServer.start();
        // Page mode 1 makes a shelf tap open the paged reader, which the reader tests rely on.
        NovelHomeBridge.setPageMode(1);
    }

    @After
    public void pageModeOff() throws Exception {
        StubServer.quiesce();
        // Reset so later tests start in page mode 0.
        NovelHomeBridge.setPageMode(0);
    }

    private static Bookmarks.Bookmark mark(int chapter, String place, String note) {
        // The chapter goes into the paragraph field and the place into text. Every mark carries
        // the same flags.
        BookmarkEntryBuilder entry = BookmarkEntryBuilder.create();
        entry.text = place;
        entry.note = note;
        entry.flags = 0x0c;
        return entry.setParagraph(chapter).build();
    }

    /** A manager of the book's file once its file task is over. */
    private static BookmarkManager load(String book, BookFormatKind kind) throws Exception {
        // Building the manager starts its file task, so the manager is returned only once that
        // task has finished.
        BookmarkManager manager = new BookmarkManager(book, kind);
        StubServer.idleUntil(() -> manager.state == ProcessState.PROCESSED);
        return manager;
    }

    @Test
    public void bookmarkStoreKeepsEachPlaceOnceFindsItInAPageAndReadsItBackFromItsFile() throws Exception {
        BookmarkManager store = load("9001", BookFormatKind.ORGANIZED_ONLINE);
        // The same place is added twice. Only the first is kept, so three adds give two entries,
        // and the note read back is the first one.
        store.addBookmark(mark(1, "2:0:0", "风从北边来"));
        store.addBookmark(mark(1, "2:0:0", "again"));
        store.addBookmark(mark(1, "5:3:0", "雨"));
        StubServer.idleUntil(() -> store.state == ProcessState.PROCESSED);
        assertEquals(2, store.getBookmarks().entries.size());
        // A page holds a place from its start up to, not with, its end; only in its chapter.
        assertTrue(store.hasBookmark(1, "0:0:0", "3:0:0"));
        assertTrue(store.hasBookmark(1, "5:3:0", "6:0:0"));
        assertFalse(store.hasBookmark(1, "3:0:0", "5:3:0"));
        assertFalse(store.hasBookmark(2, "0:0:0", "9:0:0"));

        // The file holds them with what was set (and only that).
        Bookmarks.Bookmark read = load("9001", BookFormatKind.ORGANIZED_ONLINE).getBookmarks().entries.get(0);
        assertEquals("风从北边来", read.getNote());
        assertEquals(1, read.paragraph);
        assertEquals(0x2c, read.flags);
        assertEquals("", read.getStartPosition());
        // Another format of the book has a file of its own.
        assertEquals(0, load("9001", BookFormatKind.LOCAL_TXT).getBookmarks().entries.size());

        // Removal goes by chapter and place; the null note does not stop the 2:0:0 entry from
        // being dropped, leaving only 5:3:0.
        store.removeBookmark(mark(1, "2:0:0", null));
        StubServer.idleUntil(() -> store.state == ProcessState.PROCESSED);
        Bookmarks kept = load("9001", BookFormatKind.ORGANIZED_ONLINE).getBookmarks();
        assertEquals(1, kept.entries.size());
        assertEquals("5:3:0", kept.entries.get(0).getText());

        // A file that can't be read gives an empty list that still takes bookmarks.
        Files.write(new File(Paths.cacheDirectory(), "9003_" + BookIdUtils.formatHash(BookFormatKind.ORGANIZED_ONLINE) + ".bookmark").toPath(),
                new byte[]{0x0a, (byte) 0xff});
        BookmarkManager broken = load("9003", BookFormatKind.ORGANIZED_ONLINE);
        broken.addBookmark(mark(1, "2:0:0", "雪"));
        StubServer.idleUntil(() -> broken.state == ProcessState.PROCESSED);
        assertEquals(1, broken.getBookmarks().entries.size());
    }

    @Test
    public void catalogRowsAreChaptersInEitherOrderAndATapJumpsToTheChapter() throws Exception {
        ChapterCatalog catalog = new ChapterCatalog();
        // Four chapters; only the last has free set to "0", and its row later gets a paid suffix.
        for (int i = 0; i < 4; i++) {
            ChapterCatalog.ChapterItem item = new ChapterCatalog.ChapterItem();
            item.title = "第" + (i + 1) + "章";
            item.free = i == 3 ? "0" : "1";
            catalog.chapters.add(item);
        }
        ChapterListAdapter adapter = new ChapterListAdapter(app);
        adapter.setCatalog(catalog);
        // Chapter 1 is current, so its row is drawn in 0xFFFF824A rather than the title colour set
        // here.
        adapter.setCurrentChapter(1);
        adapter.setTitleColor(0xFF000000);
        assertEquals(2, adapter.getChapterIndex(2));
        assertEquals("第2章", ((TextView) adapter.getView(1, null, null)).getText().toString());
        assertEquals(0xFFFF824A, ((TextView) adapter.getView(1, null, null)).getCurrentTextColor());
        // In descending order row r maps to chapter 3 - r. Row 0 is chapter 3, and row 2 is
        // chapter 1, the current one, still highlighted.
        adapter.setAscending(false);
        assertEquals(3, adapter.getChapterIndex(0));
        assertEquals("第4章  付费", ((TextView) adapter.getView(0, null, null)).getText().toString());
        assertEquals(0xFFFF824A, ((TextView) adapter.getView(2, null, null)).getCurrentTextColor());

        // In the reader: the panel turns the order, and a row opens its chapter.
        FBReader reader = PagedReaderTest.open(app, 4001).get();
        ChangeChapterMenuView panel = reader.presenter.chapterMenu;
        reader.presenter.showMenu(panel);
        // The order text switches the panel to descending, so its first row is the last chapter of
        // book 4001's catalog.
        panel.sortHeader.orderText.performClick();
        assertEquals("倒序", panel.sortHeader.orderText.getText().toString());
        ListView rows = panel.fragment.chapterList;
        assertEquals("第三章 王旗", panel.fragment.adapter.getItem(0).title);
        // The tap on row 1 opens chapter index 1 and closes the menu.
        rows.performItemClick(null, 1, 1);
        PagedReaderTest.waitForPage(reader, 1);
        assertFalse(reader.presenter.isMenuShowing());
    }

    @Test
    public void theProgressBarGoesToTheChapterItIsLetGoOnWithinTheBook() throws Exception {
        FBReader reader = PagedReaderTest.open(app, 4003).get();
        reader.presenter.showMenu(reader.presenter.mainMenu);
        // The main looper runs for 100 ms so the menu's delayed work is done before the bar is
        // read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        SeekBar bar = reader.presenter.mainMenu.seekControl.getSeekBar();
        // One step per chapter, so the bar's max is the chapter count minus one.
        assertEquals(reader.state.getChapterCount() - 1, bar.getMax());
        assertEquals(0, bar.getProgress());
        // A tap two thirds along the bar (of three steps) lets it go on the third chapter.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 2 / 3f;
        long time = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // Letting go on step 2 loads chapter 2, and the hint shows that chapter's title.
        assertEquals(2, bar.getProgress());
        PagedReaderTest.waitForPage(reader, 2);
        assertEquals(reader.state.getChapterTitle(2), reader.presenter.mainMenu.progressHint.getText().toString());
        // Past the book's ends nothing moves.
        reader.presenter.seekToChapter(reader.state.getChapterCount());
        reader.presenter.seekToChapter(-1);
        assertEquals(2, reader.state.getCurrentChapterIndex());
    }
}
