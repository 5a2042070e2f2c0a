/*
 * Builds the catalog panel in code: a tab row, the chapter order header, a frame hosting
 * ChapterMenuFragment's chapter list, and a bookmark list. Both lists are two thirds of the screen
 * tall. The fragment is added to the frame only on the first onShown. Every showing then re-themes
 * it, re-selects the current chapter and opens on the catalog tab. showTab swaps which list is
 * visible and rebuilds the bookmark rows from state each time that tab opens.
 */
package com.baidu.searchbox.reader.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.novel.chaptermenu.ChapterMenuFragment;
import app.novel.reader.ui.menu.header.ChapterSortHeader;
import data.bookmarks.Bookmarks;
import novel.reader.app.state.AppState;

/**
 * The catalog panel: two tabs, the catalog ("目录": ChapterMenuFragment's list under the order
 * switch; a tap on a chapter tells its index to itemClickListener) and the book's bookmarks
 * ("书签": each bookmark's chapter and marked text; a tap goes there).
 */
public class ChangeChapterMenuView extends BMenuView {
    public final FragmentActivity activity;
    public final AppState state;
    /**
     * Shared both ways: the fragment gets this panel and the sort header through its public
     * fields.
     */
    public final ChapterMenuFragment fragment = new ChapterMenuFragment();
    public final ChapterSortHeader sortHeader;
    public final FrameLayout catalogContainer;
    public final ListView bookmarkList;
    public final TextView catalogTab;
    public final TextView bookmarkTab;
    public OnItemClickListener itemClickListener;
    /**
     * The bookmarks as last listed. Row positions index into it, so showTab replaces it together
     * with the adapter.
     */
    private List<Bookmarks.Bookmark> marks = new ArrayList<>();

    public ChangeChapterMenuView(FragmentActivity activity, AppState state) {
        super(activity);
        this.activity = activity;
        this.state = state;
        fragment.menuView = this;
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        LinearLayout tabs = new LinearLayout(activity);
        catalogTab = tab(tabs, "目录");
        bookmarkTab = tab(tabs, "书签");
        catalogTab.setOnClickListener(v -> showTab(false));
        bookmarkTab.setOnClickListener(v -> showTab(true));
        panel.addView(tabs);
        sortHeader = new ChapterSortHeader(activity);
        sortHeader.orderText.setOnClickListener(v -> toggleOrder());
        fragment.sortHeader = sortHeader;
        panel.addView(sortHeader);
        catalogContainer = new FrameLayout(activity);
        // A generated id lets the fragment transaction find this frame as its container.
        catalogContainer.setId(View.generateViewId());
        // For example, on a 1920-px-tall screen both lists get 1280 px.
        int height = activity.getResources().getDisplayMetrics().heightPixels * 2 / 3;
        panel.addView(catalogContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        bookmarkList = new ListView(activity);
        bookmarkList.setOnItemClickListener((parent, view, position, id) -> {
            // This works because marks and the adapter's rows are built from the same list in the
            // same order.
            state.gotoBookmark(marks.get(position));
            hide();
        });
        panel.addView(bookmarkList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        setContentView(panel, true);
    }

    private TextView tab(LinearLayout tabs, String text) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    @Override
    public void onShown() {
        // The fragment and the list's click listener are set up once and survive later showings.
        // commitNow runs the transaction at once, before chapterList is used on the next line.
        if (!fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(catalogContainer.getId(), fragment).commitNowAllowingStateLoss();
            fragment.chapterList.setOnItemClickListener((parent, view, position, id) -> {
                if (itemClickListener != null) {
                    // The position goes through the adapter, so a descending list still reports
                    // the chapter's real index.
                    itemClickListener.onItemClick(fragment.adapter.getChapterIndex(position));
                }
            });
        }
        fragment.applyTheme(getContext());
        fragment.updateSelection();
        sortHeader.bind(state.getChapterCount(), fragment.ascending);
        // Each showing starts on the catalog tab.
        showTab(false);
    }

    /** The catalog in the other order. */
    public void toggleOrder() {
        // The fragment's flag and the adapter's must change together. getChapterIndex reads the
        // adapter's flag, so if the two differed, taps would open the mirrored chapter.
        ChapterMenuFragment.setAscending(fragment, !fragment.ascending);
        fragment.adapter.setAscending(fragment.ascending);
        fragment.updateSortHeader(sortHeader);
        fragment.updateSelection();
        sortHeader.bind(state.getChapterCount(), fragment.ascending);
    }

    /** Shows the bookmarks (as the book's bookmark file holds them) or the catalog. */
    public void showTab(boolean bookmarks) {
        catalogContainer.setVisibility(bookmarks ? GONE : VISIBLE);
        sortHeader.setVisibility(bookmarks ? GONE : VISIBLE);
        bookmarkList.setVisibility(bookmarks ? VISIBLE : GONE);
        catalogTab.setTextColor(bookmarks ? Color.GRAY : Color.parseColor("#FF824A"));
        bookmarkTab.setTextColor(bookmarks ? Color.parseColor("#FF824A") : Color.GRAY);
        if (bookmarks) {
            // Copied from state each time the tab opens, so bookmarks added since then show up.
            marks = new ArrayList<>(state.getBookmarkList());
            List<String> rows = new ArrayList<>();
            for (Bookmarks.Bookmark mark : marks) {
                // Row text is the chapter title of the bookmark's paragraph, with the note on a
                // second line.
                rows.add(state.getChapterTitle(mark.paragraph) + "\n" + mark.getNote());
            }
            if (rows.isEmpty()) {
                // With no bookmarks, a single placeholder row shows and the list is disabled.
                rows.add("没有书签");
            }
            bookmarkList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
            bookmarkList.setEnabled(!marks.isEmpty());
        }
    }
}
