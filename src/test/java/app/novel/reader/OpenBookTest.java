/*
 * Checks how the shelf manager picks and starts a reader for a book. The home activity's shelf tab
 * lists books with the latest read time first, a tapped row starts the lite reader, and
 * startReader picks the lite reader or the engine's paged reader by book type and file. Started
 * intents are taken from Robolectric's shadow instead of being launched; opened checks the target
 * class and returns the ReadProgress carried in the "book_info" extra. Reader activities are built
 * from those intents where a test needs one running.
 */
package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.tab.TabFragmentManager;
import app.reader.chapter.ReadProgress;
import novel.shelf.NovelBookShelfManager;

/**
 * Job 11's start: a book tapped on the novel home's shelf opens in the reader; the reader picked by
 * the book's kind; the books the shelf does not hold.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenBookTest {
    private Application app;

    @Before
    public void freshShelf() throws Exception {
        StubServer.freshShelf();
        app = RuntimeEnvironment.getApplication();
        // Storage is reported mounted for the books read from local files.
        ShadowEnvironment.setExternalStorageState("mounted");
    }

    @After
    public void forgetShelfTab() throws Exception {
        StubServer.quiesce();
        // The novel home's tabs stay registered there for the next test otherwise.
        TabFragmentManager.instance = null;
    }

    private static BookDetail book(long gid, String name, int type, long readTime) {
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = name;
        // The author is derived from the gid only so each book has its own.
        book.author = "author " + gid;
        book.type = type;
        // The shelf orders by readTime, latest first: with 200 and 100, book 4001 is row 0 and
        // 4003 row 1.
        book.readTime = readTime;
        return book;
    }

    /** The name of the shelf's book at index, below the list's head row. */
    private static String name(RecyclerView list, int index) {
        // Pending adapter updates are run before the list is sized.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 1080 by 1920 size gives the list room to lay out its rows as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row index + 1 skips the head row; child indices count only rows that are laid out.
        return ((TextView) list.getChildAt(index + 1).findViewById(R.id.novel_shelf_item_name)).getText().toString();
    }

    /** The book of the reader the shelf started last, or null when none was started. */
    private ReadProgress opened(Class<?> reader) {
        // Each call takes the next recorded intent, so every startReader is checked once, in
        // order.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        // The caller's expected reader class must be the intent's target.
        assertEquals(reader.getName(), started.getComponent().getClassName());
        return (ReadProgress) started.getSerializableExtra("book_info");
    }

    @Test
    public void tappedShelfBookOpensInReaderAndComesFirstAfterBack() {
        NovelBookShelfManager shelf = NovelBookShelfManager.getInstance(app);
        shelf.addToShelf(book(4001, "长河落日", 1, 200), true);
        shelf.addToShelf(book(4003, "青梧巷", 1, 100), true);
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab host is the grandparent of the tab widget, found through the widget's standard
        // id.
        HomeFragmentTabHost tabHost = (HomeFragmentTabHost) home.getWindow().getDecorView().findViewById(android.R.id.tabs).getParent().getParent();
        // Tab 1 is the shelf tab.
        tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NovelBookShelfTab tab = TabFragmentManager.getInstance().getBookShelfTab();
        RecyclerView list = tab.pullRefreshView.recyclerView;
        assertEquals("青梧巷", name(list, 1));

        // Child 2 is the head row plus two rows, which is 青梧巷.
        list.getChildAt(2).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        ActivityController<LiteReaderActivity> reader = Robolectric.buildActivity(LiteReaderActivity.class, started).setup();
        assertEquals("青梧巷", reader.get().readProgress.displayName);
        assertEquals("4003", reader.get().readProgress.bookId);

        // Back: the reader leaves, where it was is saved, and the shelf shows the book first.
        reader.get().onBackPressed();
        // Pausing, stopping and destroying runs the lifecycle in which the reading position is
        // saved.
        reader.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Above 200 means the book was stamped with a read time later than 4001's, which is why it
        // now comes first.
        assertTrue(BookshelfDataManager.getInstance().getBookByGid(4003).readTime > 200);
        assertEquals("青梧巷", name(list, 0));
    }

    @Test
    public void readerFollowsTheBooksKindAndUnknownOrUnreadableBooksAreHandled() throws Exception {
        NovelBookShelfManager shelf = NovelBookShelfManager.getInstance(app);
        // A one-line text file in the app's files directory stands for a local book.
        File text = new File(app.getFilesDir(), "local.txt");
        try (FileWriter out = new FileWriter(text)) {
            out.write("第一章\n");
        }
        // Type 0 with a file path makes this a local book.
        BookDetail local = book(77, "本地书", 0, 0);
        local.filePath = text.getPath();
        shelf.addToShelf(local, true);
        BookDetail gone = book(78, "丢失的书", 0, 0);
        // A path to a file that is never written.
        gone.filePath = new File(app.getFilesDir(), "missing.txt").getPath();
        shelf.addToShelf(gone, true);
        shelf.addToShelf(book(4001, "长河落日", 1, 0), true);

        // An online shelf book: the lite reader, as a shelf book (type 1).
        shelf.startReader(app, "4001", "shelf", 0, null, null, null, null, false, "0");
        assertEquals(1, opened(LiteReaderActivity.class).type);
        // A local file: the engine's paged reader, with the file.
        shelf.startReader(app, "77", "shelf", 0, null, null, null, null, false, "0");
        ReadProgress book = opened(FBReader.class);
        assertEquals("本地书", book.displayName);
        // What the paged reader receives is a DownloadEntry, whose localPath is the book's file.
        assertEquals(text.getPath(), ((novel.download.DownloadEntry) book).localPath);
        // A book no longer on the shelf opens online from what the caller tells of it (type 2).
        shelf.startReader(app, "4002", "store", 0, null, "星海归途", "周默", null, false, "0");
        book = opened(LiteReaderActivity.class);
        assertEquals(2, book.type);
        assertEquals("星海归途", book.displayName);
        // A local file that cannot be read opens nothing and says so.
        shelf.startReader(app, "78", "shelf", 0, null, null, null, null, false, "0");
        // Null: no reader was started for the missing file.
        assertNull(opened(FBReader.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast uses a custom view; its text view holds the message.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.left_toast_info_view);
        assertEquals(app.getString(R.string.novel_init_fail), toast.getText().toString());
    }

    @Test
    public void openingAnotherBookFinishesTheRunningReader() {
        NovelBookShelfManager shelf = NovelBookShelfManager.getInstance(app);
        shelf.addToShelf(book(4001, "长河落日", 1, 0), true);
        shelf.addToShelf(book(4003, "青梧巷", 1, 0), true);
        shelf.startReader(app, "4001", "shelf", 0, null, null, null, null, false, "0");
        LiteReaderActivity running = Robolectric.buildActivity(LiteReaderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // The same book again leaves it open; another book closes it.
        shelf.startReader(app, "4001", "shelf", 0, null, null, null, null, false, "0");
        assertFalse(running.isFinishing());
        // A different book makes the running reader finish before the new one starts.
        shelf.startReader(app, "4003", "shelf", 0, null, null, null, null, false, "0");
        assertTrue(running.isFinishing());
        assertEquals("4003", opened(LiteReaderActivity.class).bookId);
    }
}
