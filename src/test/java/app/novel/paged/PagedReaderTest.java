/*
 * Drives the paged reader end to end from a shelf tap with page mode 1. open adds the book to the
 * shelf, asks the shelf to start the reader, builds the started FBReader activity and waits for
 * chapter 0's first page; waitForPage and page read the animator's current page. touch sends a
 * down and up pair at positions given as fractions of the view's size. One test turns pages across
 * a chapter boundary. The other drives the settings menu and the bookmark button, then checks the
 * catalog panel's bookmark list after the reader is destroyed and opened again.
 */
package app.novel.paged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.model.BookDetail;
import app.data.StubServer;
import app.novel.home.NovelHomeBridge;
import app.pagination.model.PageData;
import app.reader.menu.App;
import novel.reader.app.state.AppState;
import novel.shelf.NovelBookShelfManager;

/**
 * Jobs 11 and 12 in the paged reader, from a shelf tap with the host's page mode 1: pages turn on a
 * tap or swipe and run on into the next chapter; the menu's settings change the page; a bookmark
 * added from the "more" menu is in the catalog panel's list when the book is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagedReaderTest {
    /**
     * Set in fresh; open builds the reader on it.
     */
    private Application app;

    @Before
    public void fresh() throws Exception {
        StubServer.freshShelf();
        app = RuntimeEnvironment.getApplication();
        // Settings are cleared synchronously so the font and background of a previous test are
        // gone before the reader reads them.
        AppState.prefs().edit().clear().commit();
        StubServer.start();
        // Page mode 1 sends open's shelf tap to the paged reader; it is set back to 0 after each
        // test.
        NovelHomeBridge.setPageMode(1);
    }

    @After
    public void pageModeOff() throws Exception {
        StubServer.quiesce();
        NovelHomeBridge.setPageMode(0);
    }

    /** Taps the book on the shelf (page mode 1: the paged reader) and waits for its first page. */
    static ActivityController<FBReader> open(Application app, long gid) throws Exception {
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = "长河落日";
        book.type = 1;
        // The book must be on the shelf before startReader can open it from there.
        NovelBookShelfManager.getInstance(app).addToShelf(book, true);
        NovelBookShelfManager.getInstance(app).startReader(app, String.valueOf(gid), "shelf", 0, null, null, null, null, false, "0");
        // The intent that startReader launched is taken from the shadow application, and
        // Robolectric builds and sets up the activity from it.
        ActivityController<FBReader> reader = Robolectric.buildActivity(FBReader.class, shadowOf(app).getNextStartedActivity()).setup();
        waitForPage(reader.get(), 0);
        return reader;
    }

    static void waitForPage(FBReader reader, int chapter) throws Exception {
        // The current page may still be null before the first layout, so null is checked before
        // its chapter index.
        StubServer.idleUntil(() -> page(reader) != null && page(reader).chapterIndex == chapter);
    }

    static PageData page(FBReader reader) {
        return reader.state.animator().getCurrentPage();
    }

    /** A finger on the page from (x, y) to (toX, y), as fractions of its size. */
    static void touch(View view, float x, float y, float toX) {
        // The down and up share one time base, with the up 90 ms later. On a 1000-pixel-wide view,
        // touch(view, 0.8f, 0.5f, 0.2f) goes down at x 800 and up at x 200, a leftward swipe. The
        // main looper then runs 10 ms of the resulting work.
        long time = SystemClock.uptimeMillis();
        float w = view.getWidth();
        float h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x * w, y * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 90, MotionEvent.ACTION_UP, toX * w, y * h, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static String firstLine(FBReader reader) {
        return page(reader).lines.get(0).getText();
    }

    @Test
    public void tapsAndSwipesTurnThePagesOnIntoTheNextChapter() throws Exception {
        // A large font and loose lines give the first chapter several pages.
        AppState.prefs().edit().putInt(AppState.KEY_FONT_SIZE, 30).putInt(AppState.KEY_LINE_SPACE, 2).commit();
        FBReader reader = open(app, 4001).get();
        View widget = reader.widget;
        int pages = reader.state.getPages(0).size();
        assertTrue(pages >= 3);
        assertEquals("第一章", firstLine(reader).substring(0, 3));

        // A right tap and a leftward swipe each go forward; a rightward swipe and a left tap each
        // go back. Pages run 0, 1, 2, 1, 0.
        touch(widget, 0.9f, 0.5f, 0.9f);
        assertEquals(1, page(reader).pageIndex);
        touch(widget, 0.8f, 0.5f, 0.2f);
        assertEquals(2, page(reader).pageIndex);
        touch(widget, 0.2f, 0.5f, 0.8f);
        assertEquals(1, page(reader).pageIndex);
        touch(widget, 0.1f, 0.5f, 0.1f);
        assertEquals(0, page(reader).pageIndex);

        // Past the chapter's last page the next chapter loads and shows its first page.
        for (int i = 0; i < pages; i++) {
            touch(widget, 0.9f, 0.5f, 0.9f);
        }
        waitForPage(reader, 1);
        assertEquals(0, page(reader).pageIndex);
        assertTrue(firstLine(reader).startsWith("第二章"));
        // Back before its first page: the previous chapter's last page.
        touch(widget, 0.1f, 0.5f, 0.1f);
        assertEquals(0, page(reader).chapterIndex);
        assertEquals(pages - 1, page(reader).pageIndex);
        assertFalse(reader.presenter.isMenuShowing());
        // A tap in the middle of the page shows the menu instead of turning the page.
        touch(widget, 0.5f, 0.5f, 0.5f);
        assertTrue(reader.presenter.isMenuShowing());
    }

    private static int pixel(FBReader reader) {
        // The whole widget is drawn into a bitmap and sampled at the left edge, halfway down,
        // where the test expects the background colour.
        Bitmap bitmap = Bitmap.createBitmap(reader.widget.getWidth(), reader.widget.getHeight(), Bitmap.Config.ARGB_8888);
        reader.widget.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, reader.widget.getHeight() / 2);
    }

    private static void setting(FBReader reader, int code) {
        // Settings items are found by their tag code. The main looper is idled so the page is
        // redrawn before it is read.
        reader.presenter.settingsMenu.findViewWithTag(code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsChangeThePageAndABookmarkIsListedAfterReopening() throws Exception {
        ActivityController<FBReader> controller = open(app, 4001);
        FBReader reader = controller.get();
        touch(reader.widget, 0.5f, 0.5f, 0.5f);
        // The settings entry is found by its text anywhere in the main menu's view tree.
        View settings = withText(reader.presenter.mainMenu, "设置");
        settings.performClick();
        assertTrue(reader.presenter.settingsMenu.isShowing());

        // The six backgrounds: the page is drawn in the one picked, and the pick is kept.
        setting(reader, 4);
        assertEquals(0xFFCCE8CF, pixel(reader));
        setting(reader, 8);
        assertEquals(0xFFD6D6D6, pixel(reader));
        assertEquals(8, AppState.prefs().getInt(App.KEY_BACKGROUND, 0));
        // Font size and line spacing lay the page out again.
        int chars = page(reader).lines.get(1).endIndex - page(reader).lines.get(1).startIndex;
        // Code 19 sets the font to 20, so fewer characters fit on that line.
        setting(reader, 19);
        assertEquals(20, reader.state.fontSize());
        assertTrue(page(reader).lines.get(1).endIndex - page(reader).lines.get(1).startIndex < chars);
        float line = reader.state.getLineHeight();
        // Code 17 raises the line height.
        setting(reader, 17);
        assertTrue(reader.state.getLineHeight() > line);
        // Brightness goes up a step, then follows the system again; the orientation is asked of the screen.
        reader.presenter.settingsMenu.menuClickListener.onMenuItemClick(1);
        assertEquals(0.1f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        reader.presenter.settingsMenu.followSystem.performClick();
        assertEquals(-1f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        // Code 13 asks for landscape.
        setting(reader, 13);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());

        // The "more" menu's bookmark button marks the page.
        reader.presenter.hideMenu();
        touch(reader.widget, 0.5f, 0.5f, 0.5f);
        reader.presenter.mainMenu.actionBar.moreButton.performClick();
        TextView bookmark = reader.presenter.mainMenu.moreView.bookmarkButton;
        assertEquals("添加书签", bookmark.getText().toString());
        // (Taps closer than 500 ms are dropped.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        bookmark.performClick();
        assertTrue(reader.state.isBookmarked());
        assertEquals("已加书签", bookmark.getText().toString());
        // The toast appears only after another 600 ms of the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("已成功添加书签", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.example.novelaarmerge.R.id.left_toast_info_view)).getText().toString());
        assertFalse(reader.presenter.isMenuShowing());
        java.io.File file = new java.io.File(reader.state.bookmarks.path);
        // The bookmark file is written asynchronously; the test waits for it before destroying the
        // reader, so the reopened reader can find it.
        StubServer.idleUntil(file::exists);

        // Opened again: the catalog panel's bookmark list holds it, and a tap goes there.
        controller.pause().stop().destroy();
        reader = open(app, 4001).get();
        // reader is assigned twice, so the lambda needs this copy that is never reassigned.
        FBReader again = reader;
        StubServer.idleUntil(() -> again.state.getBookmarkList().size() == 1);
        reader.presenter.showMenu(reader.presenter.chapterMenu);
        reader.presenter.chapterMenu.bookmarkTab.performClick();
        ListView list = reader.presenter.chapterMenu.bookmarkList;
        // The list item holds the chapter title on each of its two lines.
        assertEquals("第一章 出关\n第一章 出关", list.getAdapter().getItem(0));
        // Moving to chapter 1 first shows that the tap on the bookmark really jumps back to
        // chapter 0.
        touch(reader.widget, 0.9f, 0.5f, 0.9f);
        waitForPage(reader, 1);
        reader.presenter.showMenu(reader.presenter.chapterMenu);
        reader.presenter.chapterMenu.bookmarkTab.performClick();
        list.performItemClick(null, 0, 0);
        waitForPage(reader, 0);
        assertTrue(reader.state.isBookmarked());
        // The button removes it again.
        touch(reader.widget, 0.5f, 0.5f, 0.5f);
        reader.presenter.mainMenu.actionBar.moreButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        reader.presenter.mainMenu.moreView.bookmarkButton.performClick();
        assertFalse(reader.state.isBookmarked());
        assertNotEquals(0, reader.state.getChapterCount());
    }

    static View withText(View view, String text) {
        // A depth-first search that returns the first TextView whose text equals the given text,
        // visiting children in order. It returns null when no view matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
