/*
 * Builds the tab's view once, then sends every reload through refresh(): creation, a pull-down and
 * onReload all end there. refresh rebuilds the adapter stack and layout manager only when the
 * stored display mode differs from the one in use; otherwise it reuses them. It then loads the
 * deduplicated books into both the adapter and the head view. The tab is the adapter's item
 * listener, so taps come back to onItemClick. Until createView has run there is no list to fill.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.common.model.BookDetail;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.bookshelf.ShelfItem;
import app.novel.shelf.free.BookshelfManager;
import app.novel.core.data.model.ShelfBook;
import app.novel.lastread.SaveLastReadTask;
import app.novel.shelf.menu.ShelfMenuManager;
import app.shelf.adapter.ShelfAdapter;
import app.shelf.adapter.ShelfBookAdapter;
import lib.novel.core.shelf.main.history.MostRecentlyReadBookManager;
import novel.prefs.NovelPrefs;
import novel.shelf.NovelBookShelfManager;

import app.shelf.list.ShelfPullRefreshView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;

/**
 * The bookshelf tab: the shelf's books in a grid or a list (the shelf setting key_book_shelf_mode,
 * 1 grid, 2 list) that is pulled down to refresh, under a bar whose menu button opens the shelf
 * menu; the shelf's events (BookShelfFragment) refresh it too. A tap on a book opens it in the
 * reader (NovelBookShelfManager.startReader). The list's head shows the book read last.
 */
public class NovelBookShelfTab extends NovelTab implements NovelBaseShelfItemView.ItemListener {

    /**
     * These are the values of key_book_shelf_mode. Any value other than MODE_GRID is laid out as a
     * list.
     */
    public static final int MODE_GRID = 1;
    public static final int MODE_LIST = 2;

    public ShelfPullRefreshView pullRefreshView;
    public NovelShelfListHeadView headView;
    public ShelfAdapter shelfAdapter;
    public View emptyView;
    /**
     * The mode the current adapter was built for, compared with the stored setting on every
     * refresh.
     */
    public int mode;

    public NovelBookShelfTab(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.novel_bookshelf_tab_layout, container, false);
        emptyView = root.findViewById(R.id.novel_shelf_empty);
        root.findViewById(R.id.novel_shelf_menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShelfMenuManager.getInstance(getContext()).show(v, 0, 0);
            }
        });
        // The pull view is made in code and inserted at index 0 of the container, so views
        // declared in the layout draw above it.
        pullRefreshView = new ShelfPullRefreshView(getContext(), null);
        // One head view is made here and reused as the header of every adapter refresh builds.
        headView = new NovelShelfListHeadView(getContext());
        ((ViewGroup) root.findViewById(R.id.novel_shelf_list_container)).addView(pullRefreshView, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refresh();
            }

            // Left empty: only a pull-down reloads.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        // The first load runs as soon as the views exist.
        refresh();
        return root;
    }

    @Override
    public void onReload() {
        refresh();
    }

    /**
     * Loads the shelf's books again, in the mode the shelf setting holds (a changed mode gets its
     * own adapter and layout); a pull that asked for it is closed with the result.
     */
    public void refresh() {
        // The last-read state is saved on a new thread on every call. This runs even when the view
        // does not exist yet.
        MostRecentlyReadBookManager.loading = true;
        new Thread(new SaveLastReadTask(getContext())).start();
        // Before createView there is nothing to fill, so an early onReload only does the save
        // above.
        if (pullRefreshView == null) {
            return;
        }
        // A missing setting means list mode.
        int newMode = NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences.getInt("key_book_shelf_mode", MODE_LIST);
        // The first call, or a changed mode, builds a new adapter. For example, a stored 1 while
        // mode is 2 switches to a three-column grid. The same mode reuses the adapter.
        if (shelfAdapter == null || newMode != mode) {
            mode = newMode;
            boolean grid = mode == MODE_GRID;
            ShelfBookAdapter books = new ShelfBookAdapter(grid ? R.layout.novel_shelf_book_item_grid : R.layout.novel_shelf_book_item_list);
            books.emptyView = emptyView;
            ShelfAdapter adapter = new ShelfAdapter(books);
            adapter.addHeaders(Collections.<View>singletonList(headView));
            // Carries state over from the previous adapter. On the first build that argument is
            // null.
            adapter.copyFrom(shelfAdapter);
            adapter.setItemListener(this);
            shelfAdapter = adapter;
            RecyclerView list = pullRefreshView.recyclerView;
            // The layout manager is swapped together with the adapter, so the item layout and the
            // grid or list always match.
            list.setLayoutManager(grid ? new GridLayoutManager(getContext(), 3) : new LinearLayoutManager(getContext()));
            list.setAdapter(shelfAdapter);
        }
        // One book a gid: BookshelfManager keeps the most recently read row and removes the others.
        List<ShelfBook> books = BookshelfManager.getInstance().removeDuplicateItems(BookshelfDataManager.getInstance().getAllBooks());
        // The same list goes to both the adapter and the head view. notifyDataSetChanged then
        // redraws everything, since no difference is worked out.
        shelfAdapter.setItems(books);
        headView.setBooks(books);
        shelfAdapter.notifyDataSetChanged();
        // Only a refresh started by a pull is closed with the refreshed message. Calls from
        // createView or onReload leave the pull view alone.
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onPullDownRefreshComplete(true, getContext().getString(R.string.novel_shelf_refreshed));
        }
    }

    /** Opens the tapped book where it was last read. */
    @Override
    public void onItemClick(NovelBaseShelfItemView view, ShelfItem item, int position) {
        // Shelf items that are not a ShelfBook are ignored.
        if (!(item instanceof ShelfBook)) {
            return;
        }
        BookDetail book = ((ShelfBook) item).book;
        // The gid and the update time go as strings, along with the tapped position and the source
        // tag "shelf".
        NovelBookShelfManager.getInstance(getContext()).startReader(getContext(), String.valueOf(book.gId), "shelf",
                position, null, book.novelName, book.author, book.coverUrl, false, String.valueOf(book.updateTime));
    }
}
