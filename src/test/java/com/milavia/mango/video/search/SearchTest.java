/*
 * Covers search under Robolectric against StubServer: hot-word suggestions, paged results, blank
 * input, cancel, and the capped search history. setUp starts the server, clears its store and
 * records consent before each test, and tearDown clears the store again. Helpers read the history
 * table in stored order, return a suggestion row's binding after idling the looper, and submit
 * text as an IME search action. Most tests start SearchActivity with no intent, and only the first
 * reaches it from the home fragment.
 */
package com.milavia.mango.video.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.db.AppDatabase;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.data.AppPrefs;
import app.data.StubServer;
import app.data.entity.TimedText;
import app.ui.binding.LayoutSearchItemBinding;
import app.ui.home.HomeFeedTest;
import app.ui.home.HomeFragment;

/** Job 3, search, opened from the main screen against the video server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clearStore();
        AppPrefs.setPriA(true);
    }

    /** Leaves no consent, channels or history behind for the tests that follow in this process. */
    @After
    public void tearDown() {
        StubServer.clearStore();
    }

    private static List<String> history() {
        List<String> words = new ArrayList<>();
        // Keeps the words in the order getAllWords returns them, newest first, as the last test
        // shows.
        for (TimedText t : AppDatabase.getInstance().getSearchHistoryDao().getAllWords()) words.add(t.text);
        return words;
    }

    /** The tags of the suggestion row at position (0: hot words, 1: history). */
    private static LayoutSearchItemBinding row(SearchActivity search, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        Object holder = search.binding.searchRecyclerView.findViewHolderForAdapterPosition(position);
        // Row 0 is cast to HotWordViewHolder and any other row to HistoryViewHolder, so asking for
        // the wrong position fails with a ClassCastException.
        return position == 0 ? ((SearchAdapter.HotWordViewHolder) holder).binding : ((SearchAdapter.HistoryViewHolder) holder).binding;
    }

    private static void submit(SearchActivity search, String text) {
        search.binding.searchContent.setText(text);
        // Firing IME_ACTION_SEARCH on the field is the path a keyboard's search key takes.
        search.binding.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hotWordsHistoryPagedResultsBlankKeywordAndCancel() throws Exception {
        // HomeFeedTest.openHome builds the main screen from this controller and returns its home
        // fragment.
        HomeFragment home = HomeFeedTest.openHome(Robolectric.buildActivity(MainActivity.class));
        home.binding.search.performClick();
        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();

        // The server's hot words (its list, then the trending ones) come once it has answered;
        // tapping one searches it.
        StubServer.idleUntil(() -> !search.searchAdapter.keywords.isEmpty());
        LayoutSearchItemBinding hot = row(search, 0);
        // The server's answer yields 7 hot-word tags in row 0.
        assertEquals(7, hot.searchTag.getChildCount());
        hot.searchTag.getChildAt(0).performClick();
        StubServer.idleUntil(() -> search.videoAdapter.getItemCount() > 0);
        // Results replace suggestions: the results layout is visible and the suggestions layout is
        // gone.
        assertEquals(View.VISIBLE, search.binding.refreshLayout.getVisibility());
        assertEquals(View.GONE, search.binding.searchRefreshLayout.getVisibility());

        // A typed keyword: the first page of ten, then the next page on load-more.
        submit(search, "精选");
        StubServer.idleUntil(() -> search.videoAdapter.getItemCount() == 10);
        // Waits until the refresh layout is back to RefreshState.None after the first page before
        // asking for more.
        StubServer.idleUntil(() -> search.binding.refreshLayout.getState() == RefreshState.None);
        search.binding.refreshLayout.autoLoadMore();
        // 10 + 10 = 20 items after load-more, with page now 2.
        StubServer.idleUntil(() -> search.videoAdapter.getItemCount() == 20);
        assertEquals(2, search.page);
        // History lists the typed keyword first, then the hot word searched before it: newest
        // first.
        List<String> expected = new ArrayList<>();
        expected.add("精选");
        expected.add("猫咪");
        assertEquals(expected, history());

        // A blank keyword is refused with its toast; the results stay.
        submit(search, "   ");
        assertEquals(search.getString(com.bjygwh.duqu.video.R.string.search_empty_char_tips), ShadowToast.getTextOfLatestToast());
        // The blank text is cleared from the field while the 20 results remain.
        assertEquals("", search.binding.searchContent.getText().toString());
        assertEquals(20, search.videoAdapter.getItemCount());

        // Cancel goes back to the suggestions, which now list the history; cancel again leaves.
        search.binding.cancelSearch.performClick();
        assertEquals(View.GONE, search.binding.refreshLayout.getVisibility());
        assertEquals(View.VISIBLE, search.binding.searchRefreshLayout.getVisibility());
        // Cancel also empties the results, and row 1 now lists the 2 history words.
        assertEquals(0, search.videoAdapter.getItemCount());
        assertEquals(2, row(search, 1).searchTag.getChildCount());
        search.binding.cancelSearch.performClick();
        assertTrue(search.isFinishing());
        // Only the search screen finishes; the home fragment's activity keeps running.
        assertFalse(home.getActivity().isFinishing());
    }

    @Test
    public void aKeywordThatFindsNothingEmptiesTheResults() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        submit(search, "精选");
        StubServer.idleUntil(() -> search.videoAdapter.getItemCount() == 10);
        // A keyword with no matches empties the adapter instead of keeping the previous ten rows.
        submit(search, "无此视频");
        StubServer.idleUntil(() -> search.videoAdapter.getItemCount() == 0);
    }

    @Test
    public void historyKeepsTwentyDropsTheOldestAndNoRepeats() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Saves w0 through w20, 21 words, one over the cap of 20, so the oldest, w0, is dropped.
        for (int i = 0; i < 21; i++) {
            search.keyword = "w" + i;
            search.saveHistory();
        }
        // Saving w5, which is already stored, adds no duplicate and does not move it: there are
        // still 20 words, with w20 first and w1 last.
        search.keyword = "w5";
        search.saveHistory();
        List<String> words = history();
        assertEquals(20, words.size());
        assertEquals("w20", words.get(0));
        assertEquals("w1", words.get(19));
    }
}
