/*
 * Drives the lite reader end to end under Robolectric against StubServer, with book 4003 put on a
 * fresh shelf in each test. Each test starts the reader through the shelf manager, builds the
 * started activity by hand and idles the stub server until pages or the reader's error view
 * appear. Loaded pages are read back as "chapter:status" strings, so assertions can check which
 * chapters are in the list and in what state. Gestures are synthesized as down, move and up events
 * at fractions of the list's height. Some tests set the listeners' load timestamps and loading
 * flags directly to reach the timing rules without waiting in real time.
 */
package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import reader.util.ChapterUtils;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.novel.ChapterMeta;
import app.pagination.model.PageData;
import app.pagination.model.PageData.PageStatus;
import app.reader.core.book.catalog.ChapterCatalog;
import infra.content.data.value.ContentItem;
import model.book.catalog.data.entity.ChapterGroup;
import novel.shelf.NovelBookShelfManager;
import novelsdk.core.base.util.net.env.NovelNavigator;
import reader.chaptermenu.GroupedChapterListAdapter;
import reader.chaptermenu.PageErrorView;
import reader.listener.ForwardScrollListener;

/**
 * Job 13: the lite reader opened from the shelf scrolls through 青梧巷 (chapters in the groups 上卷 /
 * 下卷; its fourth is not on the server), and the rules its listeners keep.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteReaderTest {
    private Application app;
    /**
     * The content server URL as found in the system property after StubServer.start, kept so tests
     * that repoint the property can put it back.
     */
    private String server;

    @Before
    public void fresh() throws Exception {
        // The shelf is reset before the server starts, so no book from an earlier test is on it
        // when the reader is opened.
        StubServer.freshShelf();
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        // Read after StubServer.start, so it holds whatever start left in the property.
        server = System.getProperty(NovelNavigator.SERVER_URL_PROPERTY);
    }

    @After
    public void serverBack() throws Exception {
        StubServer.quiesce();
        // Restores the URL because the failure tests point the property at a server that does not
        // answer, and the property is process-wide.
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, server);
    }

    /** Taps the shelf's book (its reader starts), and waits for the reader's first pages or its error. */
    private LiteReaderActivity open(String gid) throws Exception {
        // The book must be on the shelf before startReader; type 1 makes startReader pick
        // LiteReaderActivity, as OpenBookTest checks.
        BookDetail book = new BookDetail();
        book.gId = Long.parseLong(gid);
        book.novelName = "青梧巷";
        book.type = 1;
        NovelBookShelfManager.getInstance(app).addToShelf(book, true);
        NovelBookShelfManager.getInstance(app).startReader(app, gid, "shelf", 0, null, null, null, null, false, "0");
        // Robolectric only records the started intent, so the activity is built from that intent
        // and set up here.
        LiteReaderActivity reader = Robolectric.buildActivity(LiteReaderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Either condition ends the wait, so a reader whose catalog fails returns here with its
        // error view shown instead of idling on.
        StubServer.idleUntil(() -> reader.readerView.adapter.getItemCount() > 0
                || reader.readerView.errorView != null && reader.readerView.errorView.isShown());
        return reader;
    }

    /** The list's pages as "chapter:status". */
    private static List<String> pages(LiteReaderActivity reader) {
        List<String> pages = new ArrayList<>();
        for (PageData page : reader.readerView.adapter.items) {
            // Each entry is, for example, "1:Ready" or "0:LOADING_BOTTOM", built from the status's
            // string form.
            pages.add(page.chapterIndex + ":" + page.status);
        }
        return pages;
    }

    private static void waitFor(LiteReaderActivity reader, String page) throws Exception {
        // Only membership is checked, not position, so the page may be anywhere in the list.
        StubServer.idleUntil(() -> pages(reader).contains(page));
    }

    /** A finger on the list: down at from (a share of the list's height), moves steps times to to, up. */
    private static void touch(LiteReaderActivity reader, float from, float to, int steps) throws Exception {
        View list = reader.readerView.recyclerView;
        // Every event uses the list's horizontal centre; only y varies.
        float x = list.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from * list.getHeight(), 0));
        for (int i = 1; i <= steps; i++) {
            // Linear interpolation: from 0.8 to 0.2 in 10 steps puts move 5 at 0.5 of the height.
            // With steps 0 the loop is skipped, so down and up share one point, which is a pure
            // tap.
            float y = (from + (to - from) * i / steps) * list.getHeight();
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event comes 10 ms after the last move and at the end point, closing the gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + steps * 10 + 10, MotionEvent.ACTION_UP, x, to * list.getHeight(), 0));
        // Lets pending stub-server work run, then advances the main looper 100 ms so delayed posts
        // started by the gesture (menu toggle, chapter load) take effect.
        StubServer.idleUntil(() -> true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private static ExpandableListView openCatalog(LiteReaderActivity reader) {
        // Works whether or not the menu is already shown, as the catalog-group test opens it
        // straight after open.
        reader.findViewById(R.id.lite_menu_catalog_button).performClick();
        // 300 ms lets the catalog panel's posted work finish before its list is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return reader.menuView.groupListView;
    }

    private static void tapChapter(ExpandableListView catalog, int group, int child) {
        // Expanded first, because a child of a collapsed group has no visible row and so no flat
        // position.
        catalog.expandGroup(group);
        // The packed group/child position becomes a flat row index, which counts group headers and
        // the children of expanded groups, and so shifts with what is open.
        int flat = catalog.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        catalog.performItemClick(null, flat, child);
    }

    @Test
    public void shelfBookReadsOnThroughItsChaptersWithMenuCatalogAndProgress() throws Exception {
        // 4003 is the book with two groups and a fourth chapter missing on the server.
        LiteReaderActivity reader = open("4003");
        PageData first = reader.readerView.adapter.items.get(0);
        assertEquals("第一章 书店", first.lines.get(0).getText());
        assertTrue(first.lines.get(1).getText().startsWith("青梧巷尽头"));

        // Swiping on at the end of chapter 1 brings chapter 2.
        touch(reader, 0.8f, 0.2f, 10);
        waitFor(reader, "1:Ready");

        // A tap in the middle shows the menu; its catalog lists the chapters by group.
        touch(reader, 0.5f, 0.5f, 0);
        assertTrue(reader.menuView.getShowState());
        ExpandableListView catalog = openCatalog(reader);
        // Two groups, one per volume title in the book's catalog.
        assertEquals(2, catalog.getExpandableListAdapter().getGroupCount());
        ChapterGroup volume2 = (ChapterGroup) catalog.getExpandableListAdapter().getGroup(1);
        assertEquals("下卷", volume2.title);
        assertEquals("第三章 雨天", volume2.items.get(0).title);

        // A chapter tapped in the catalog: the reader is there and the menu closed.
        tapChapter(catalog, 1, 0);
        waitFor(reader, "2:Ready");
        assertFalse(reader.menuView.getShowState());
        // The saved read position follows the jump once the reader has settled.
        StubServer.idleUntil(() -> reader.readProgress.chapterIndex == 2);

        // The progress bar moves through the book: back to chapter 1.
        reader.menuView.seekTo(0);
        StubServer.idleUntil(() -> reader.readerView.getCurrentTextPageChapterIndex() == 0);

        // The chapter the server does not have: its error page.
        reader.menuView.seekTo(3);
        waitFor(reader, "3:Failed_Data");
    }

    @Test
    public void nextAndPreviousChaptersLoadOnceAtATimeAndNotPastTheBook() throws Exception {
        LiteReaderActivity reader = open("4003");
        LiteReaderView view = reader.readerView;
        // The list's scroll listener, whose forward and backward timestamps throttle chapter
        // loads.
        ForwardScrollListener scroll = view.scrollListener;
        // Nothing before the first chapter.
        scroll.loadPrevChapter();
        // Chapter 0 stays the first page; there is nothing before it to load.
        assertEquals("0:Ready", pages(reader).get(0));

        // A second call within 100 ms does nothing.
        scroll.lastForwardLoadTime = System.currentTimeMillis();
        scroll.loadNextChapter();
        // Neither a loading row nor chapter 1 may appear, so the call did nothing at all.
        assertFalse(pages(reader).contains("0:LOADING_BOTTOM") || pages(reader).contains("1:Ready"));

        // A load under way holds the next one back...
        scroll.lastForwardLoadTime = 0;
        // Together with a fresh lastNextLoadTime, this looks like a next-chapter load that is
        // still running.
        LiteReaderView.setNextLoading(view, true);
        view.lastNextLoadTime = System.currentTimeMillis();
        scroll.loadNextChapter();
        assertFalse(pages(reader).contains("1:Ready"));
        // ...for 5 seconds at most: then the next chapter loads and the loading row goes.
        scroll.lastForwardLoadTime = 0;
        // Six seconds ago is past the 5-second limit, so the stale flag no longer blocks the load.
        view.lastNextLoadTime = System.currentTimeMillis() - 6000;
        scroll.loadNextChapter();
        waitFor(reader, "1:Ready");
        // The flag is cleared once the load ends, and with it the bottom loading row.
        StubServer.idleUntil(() -> !LiteReaderView.isNextLoading(view));
        assertFalse(pages(reader).contains("0:LOADING_BOTTOM"));

        // From chapter 3 the previous chapter is put before it.
        view.jumpTo(2, null, 0, 0, null, 0);
        StubServer.idleUntil(() -> pages(reader).get(0).equals("2:Ready"));
        // The backward throttle has its own timestamp, independent of the forward one reset above.
        scroll.lastBackwardLoadTime = 0;
        scroll.loadPrevChapter();
        StubServer.idleUntil(() -> pages(reader).get(0).equals("1:Ready"));
        // The earlier chapter is inserted in front; chapter 2 stays in the list.
        assertTrue(pages(reader).contains("2:Ready"));
    }

    @Test
    public void aTapIsFewMovesOnAStillListAndTheMiddleThirdTogglesTheMenu() throws Exception {
        LiteReaderActivity reader = open("4003");
        // The first tap measures the list first, then counts.
        touch(reader, 0.5f, 0.5f, 0);
        assertTrue(reader.menuView.getShowState());
        // Three moves without displacement still count as a tap, so this second middle tap hides
        // the menu again.
        touch(reader, 0.5f, 0.5f, 3);
        assertFalse(reader.menuView.getShowState());
        // Outside the middle third a tap does not show the menu.
        touch(reader, 0.1f, 0.1f, 0);
        assertFalse(reader.menuView.getShowState());
        // More than seven moves are a swipe, not a tap, even when short; a short one loads nothing.
        touch(reader, 0.5f, 0.55f, 8);
        assertFalse(reader.menuView.getShowState());
        assertFalse(pages(reader).contains("1:Ready"));
        // The move counter is zero again once the finger is up, so the next gesture counts from
        // scratch.
        assertEquals(0, reader.readerView.moveCount);
    }

    @Test
    public void theCatalogGroupsRunsOfChaptersAndKeepsOneGroupOpen() throws Exception {
        // Built directly, with no reader, to check grouping alone.
        ChapterCatalog catalog = new ChapterCatalog("77", "书", -1, null, null, false);
        // Runs of equal titles form groups: c0 and c1 give 上卷; c2 opens 下卷 and c3, with no title,
        // stays in it; c4 repeats 上卷 but is not next to its first run, so it opens a third group.
        String[] groups = {"上卷", "上卷", "下卷", null, "上卷"};
        for (int i = 0; i < groups.length; i++) {
            ContentItem item = new ContentItem("c" + i, "第" + (i + 1) + "章", "", 0);
            item.meta = new ChapterMeta("c" + i, "0", "0", null, null, groups[i], null);
            catalog.addItem(item, null);
        }
        // Three groups, because a title seen before opens a new group instead of rejoining its
        // earlier run.
        assertEquals(3, catalog.groups.size());
        assertEquals(2, catalog.groups.get(0).items.size());
        assertEquals("下卷", catalog.groups.get(1).title);
        assertEquals("第5章", catalog.groups.get(2).items.get(0).title);
        // A catalog read back from memory is grouped again.
        catalog.persist("77", null);
        ChapterCatalog kept = new ChapterCatalog();
        kept.loadFromCache("77", null);
        assertEquals(3, kept.groups.size());
        // A Chinese chapter number becomes digits, one with a zero inside too.
        List<String> titles = new ArrayList<>(Arrays.asList("第一百零五章 归来"));
        ChapterUtils.normalizeChapterTitles(titles);
        // 一百零五 gives 1 hundred, a zero for the tens and 5, so 105.
        assertEquals("第105章 归来", titles.get(0));

        LiteReaderActivity reader = open("4003");
        ExpandableListView list = openCatalog(reader);
        GroupedChapterListAdapter adapter = reader.menuView.groupAdapter;
        // The chapter on screen is located in its group, which is open.
        StubServer.idleUntil(() -> list.isGroupExpanded(0));
        // The reader is at chapter 0, which is group 0, child 0.
        assertEquals(0, adapter.locatedGroup);
        assertEquals(0, adapter.locatedChild);
        // Opening the other group closes the first.
        list.expandGroup(1);
        // Expanding group 1 collapsed group 0, so only one group is open at a time.
        assertFalse(list.isGroupExpanded(0));
        // A title not in the catalog opens it at its first group.
        adapter.locateChapter("第九章", null);
        StubServer.idleUntil(() -> list.isGroupExpanded(0));
        // An unknown title leaves locatedGroup at -1, yet group 0 is still the one opened.
        assertEquals(-1, adapter.locatedGroup);
        // A group without chapters still has its (loading) row; a chapter taken down cannot be picked.
        adapter.groups.add(new ChapterGroup("番外"));
        assertEquals(1, adapter.getChildrenCount(2));
        // A title ending in the taken-down marker makes that row unselectable.
        adapter.groups.get(0).items.get(1).title = "第二章 旧信##已下架##";
        assertFalse(adapter.isChildSelectable(0, 1));
    }

    @Test
    public void failedChapterShowsItsErrorPageAndRetryLoadsIt() throws Exception {
        LiteReaderActivity reader = open("4003");
        // Changed after open, so the catalog is already loaded and only the chapter load fails.
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, "http://127.0.0.1:9");
        reader.readerView.jumpTo(2, null, 0, 0, null, 0);
        waitFor(reader, "2:Failed_Data");
        // Waits until the recycler has laid out the error page as its first child.
        StubServer.idleUntil(() -> reader.readerView.recyclerView.getChildAt(0) instanceof PageErrorView);
        PageErrorView error = (PageErrorView) reader.readerView.recyclerView.getChildAt(0);
        // A failed chapter load shows the network message from the app's resources.
        assertEquals(app.getString(R.string.novel_lite_error_network), error.messageView.getText().toString());

        // Back on line, Retry loads the chapter in the error page's place.
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, server);
        error.retryView.performClick();
        waitFor(reader, "2:Ready");
        // The loaded chapter replaces the error page instead of being added beside it.
        assertFalse(pages(reader).contains("2:Failed_Data"));
    }

    @Test
    public void bookWhoseCatalogFailsShowsTheErrorAndRetryOpensIt() throws Exception {
        // Changed before open, so the catalog load itself fails and open returns on the error
        // view.
        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, "http://127.0.0.1:9");
        LiteReaderActivity reader = open("4003");
        assertTrue(reader.readerView.errorView.isShown());
        // No pages at all: without a catalog no chapter is loaded.
        assertEquals(0, reader.readerView.adapter.getItemCount());

        System.setProperty(NovelNavigator.SERVER_URL_PROPERTY, server);
        // This retry belongs to the reader-wide error view and reloads the catalog and then the
        // first chapter.
        reader.readerView.errorView.retryView.performClick();
        waitFor(reader, "0:Ready");
        assertFalse(reader.readerView.errorView.isShown());
    }
}
