/*
 * Drives the bookshelf tab inside the novel home against the shelf database. Books added through
 * BookshelfDataManager appear most recently read first, once per gid. The menu switches the list
 * to a grid, and the edit screen deletes one book and then all of them while the tab's list, head
 * and empty view follow. A pull to refresh reloads from the database. The second test calls
 * ShelfMenuManager.buildMenuItems directly to see which items appear for a given shelf state. The
 * helpers lay the list out, skip its head row, and confirm the latest alert.
 */
package app.novel.shelf;

import app.data.StubServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.example.novelaarmerge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.common.model.BookDetail;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.shelf.free.ShelfMenuItem;
import app.novel.shelf.menu.ShelfEditMenu.MenuItemType;
import app.novel.shelf.menu.ShelfMenuManager;
import app.novel.tab.TabFragmentManager;
import lib.novel.core.model.book.ShelfNetData;
import lib.novel.core.shelf.main.history.MostRecentlyReadBookManager;
import lib.novel.core.shelf.main.menu.ShelfBookManager;
import novel.prefs.NovelPrefs;

/** The bookshelf tab, opened from the novel home's bottom bar: the shelf database's books (one a book) in list and grid mode, its menu, the edit screen's deletes and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTabTest {

    /**
     * The shelf rows, the menu singleton, the cloud data (which leaves cloud off) and the shelf
     * settings are all cleared, so no state from an earlier test changes which menu items appear.
     */
    @Before
    public void freshShelf() throws Exception {
        StubServer.freshShelf();
        ShelfMenuManager.instance = null;
        ShelfBookManager.getInstance().netData = null;
        // The settings files are kept by name, beyond a test's application.
        NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences.edit().clear().commit();
    }

    /**
     * readTime sets the shelf order, highest first; the author is made from the gid.
     */
    private static BookDetail book(long gid, String name, long readTime) {
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = name;
        book.author = "author " + gid;
        book.readTime = readTime;
        return book;
    }

    /**
     * Idles first so pending adapter updates land before the layout. A fixed 1080×1920 lays out
     * the rows, and the few books here all fit on screen.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The shelf tab's list: its head comes first, then the books. */
    private static String name(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index + 1).findViewById(R.id.novel_shelf_item_name)).getText().toString();
    }

    private static int books(RecyclerView list) {
        // The head row stays a child even on an empty shelf, which is why books reads 0 after
        // everything is deleted.
        return list.getChildCount() - 1;
    }

    /**
     * Presses the positive button of the newest alert, then idles so the delete's posted work runs
     * before the checks.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shelfListsBooksSwitchesToGridAndEditDeletes() {
        BookshelfDataManager shelf = BookshelfDataManager.getInstance();
        shelf.addBook(book(11, "older", 100), true, true);
        shelf.addBook(book(12, "newer", 200), true, true);
        shelf.addBook(book(13, "newest", 300), true, true);
        // A reader who has used grid mode before: the menu offers the switch.
        NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences.edit().putBoolean("key_book_shelf_grid_mode_used", true).commit();

        // The same book stored a second time (another download): the shelf shows it once.
        BookDetail again = book(12, "newer", 150);
        again.downloadId = 7;
        shelf.addBook(again, true, true);

        // The novel home's bottom bar turns to the bookshelf.
        NovelHomeActivity activity = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragmentTabHost tabHost = (HomeFragmentTabHost) activity.getWindow().getDecorView().findViewById(android.R.id.tabs).getParent().getParent();
        tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NovelBookShelfTab tab = TabFragmentManager.getInstance().getBookShelfTab();
        RecyclerView list = laidOut(tab.pullRefreshView.recyclerView);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, books(list));
        assertEquals("newest", name(list, 0));
        assertEquals("older", name(list, 2));
        // Above the books, the list's head shows the book read last.
        assertEquals(activity.getString(R.string.novel_shelf_head_last_read, "newest"), tab.headView.lastReadView.getText().toString());
        assertEquals(1, shelf.getBooksByGid(12).size());
        // The last-read book is kept for the host.
        while (MostRecentlyReadBookManager.loading) Thread.yield();
        assertEquals("newest", MostRecentlyReadBookManager.lastRead.optString("title"));

        // The menu: edit, grid mode, read history; grid mode shows the books in a grid.
        activity.findViewById(R.id.novel_shelf_menu_button).performClick();
        ShelfMenuManager menu = ShelfMenuManager.getInstance(activity);
        assertTrue(menu.editMenu.popupWindow.isShowing());
        assertEquals(MenuItemType.POP_MENU_GRID_MODE, menu.editMenu.items.get(1).type);
        // Row 1 of the popup is the grid-mode item; clicking it closes the popup and swaps the
        // layout manager.
        menu.editMenu.container.getChildAt(1).performClick();
        assertFalse(menu.editMenu.popupWindow.isShowing());
        list = laidOut(tab.pullRefreshView.recyclerView);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, books(list));
        assertEquals("newest", name(list, 0));

        // Edit: the first book picked and deleted, then all deleted; the shelf follows each time.
        activity.findViewById(R.id.novel_shelf_menu_button).performClick();
        // In grid mode the same slot now offers list mode.
        assertEquals(MenuItemType.POP_MENU_LIST_MODE, ShelfMenuManager.getInstance(activity).editMenu.items.get(1).type);
        // Row 0 is edit; it starts the edit screen, which is built here from the started intent.
        ShelfMenuManager.getInstance(activity).editMenu.container.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        NovelShelfEditActivity edit = Robolectric.buildActivity(NovelShelfEditActivity.class, started).setup().get();
        RecyclerView editList = laidOut((RecyclerView) edit.findViewById(R.id.novel_shelf_edit_list));
        // The edit list has no head row, so child 0 is the first book, "newest", and the title
        // counts 1 picked.
        editList.getChildAt(0).performClick();
        assertEquals(edit.getString(R.string.novel_shelf_edit_title, 1), edit.titleView.getText().toString());
        edit.findViewById(R.id.novel_shelf_edit_delete).performClick();
        confirm();
        assertEquals(2, shelf.getAllBooks().size());
        assertEquals("newer", shelf.getAllBooks().get(0).novelName);
        list = laidOut(tab.pullRefreshView.recyclerView);
        assertEquals(2, books(list));
        assertEquals("newer", name(list, 0));
        // The edit list follows the deletes too: 2 rows now and 0 after the delete-all.
        assertEquals(2, laidOut(editList).getChildCount());

        edit.findViewById(R.id.novel_shelf_edit_delete_all).performClick();
        confirm();
        assertTrue(shelf.getAllBooks().isEmpty());
        assertEquals(0, books(laidOut(tab.pullRefreshView.recyclerView)));
        assertEquals(activity.getString(R.string.novel_shelf_head_none), tab.headView.lastReadView.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.novel_shelf_empty).getVisibility());
        assertEquals(0, laidOut(editList).getChildCount());

        // Pulled down, the shelf loads what the database holds now.
        shelf.addBook(book(14, "pulled", 400), true, true);
        // The reload has finished by the next layout: one book shows, refreshing has stopped and
        // the empty view is gone.
        tab.pullRefreshView.startRefreshing();
        assertEquals(1, books(laidOut(tab.pullRefreshView.recyclerView)));
        assertEquals("pulled", name(tab.pullRefreshView.recyclerView, 0));
        assertFalse(tab.pullRefreshView.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.novel_shelf_empty).getVisibility());
    }

    @Test
    public void menuItemsFollowTheShelfState() {
        // A bare FragmentActivity is enough, because buildMenuItems is called directly without the
        // shelf tab.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShelfMenuManager menu = ShelfMenuManager.getInstance(activity);
        // An empty shelf, grid mode never used, cloud off: read history alone, first.
        List<ShelfMenuItem> items = menu.buildMenuItems(true);
        assertEquals(1, items.size());
        assertEquals(MenuItemType.POP_MENU_READ_HISTORY, items.get(0).type);
        assertEquals(0, items.get(0).index);

        // Cloud on and the shelf in grid mode: edit, list mode, read history, keys in order.
        ShelfNetData cloud = new ShelfNetData();
        cloud.status = 1;
        ShelfBookManager.getInstance().netData = cloud;
        // Mode 1 is grid mode, so the middle item offers list mode. Cloud status 1 brings edit
        // into the list.
        NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences.edit().putInt("key_book_shelf_mode", 1).commit();
        items = menu.buildMenuItems(false);
        assertEquals(3, items.size());
        assertEquals(MenuItemType.POP_MENU_EDIT, items.get(0).type);
        assertEquals(MenuItemType.POP_MENU_LIST_MODE, items.get(1).type);
        assertEquals(MenuItemType.POP_MENU_READ_HISTORY, items.get(2).type);
        // Each item's index equals its position, so read history is 2 here and was 0 when it stood
        // alone.
        assertEquals(2, items.get(2).index);
    }
}
