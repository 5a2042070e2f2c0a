package app.novel.hometab;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.model.BookDetail;
import app.novel.bookshelf.BookshelfDataManager;

/** The bookshelf tab lists the shelf database's books, last read first, and a refresh shows a newly added one. */
@RunWith(RobolectricTestRunner.class)
public class NovelBookShelfTabTest {

    private static BookDetail book(long gid, String name, long readTime) {
        BookDetail book = new BookDetail();
        book.gId = gid;
        book.novelName = name;
        book.author = "author " + gid;
        book.readTime = readTime;
        return book;
    }

    @Test
    public void shelfBooksShowAndRefresh() {
        BookshelfDataManager shelf = BookshelfDataManager.getInstance();
        shelf.addBook(book(11, "older", 100), true, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NovelBookShelfTab tab = new NovelBookShelfTab(activity);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(tab.createView(activity.getLayoutInflater(), root, null));
        assertEquals(1, tab.adapter.getItemCount());

        shelf.addBook(book(12, "newer", 200), true, true);
        tab.onReload();
        RecyclerView list = tab.pullRefreshView.recyclerView;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        assertEquals("newer", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("author 11", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
    }
}
