package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.model.BookDetail;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.lastread.SaveLastReadTask;
import lib.novel.core.shelf.main.history.MostRecentlyReadBookManager;

import app.shelf.list.ShelfPullRefreshView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.example.novelaarmerge.R;

/**
 * The bookshelf tab: the shelf's books in a list that is pulled down to refresh; the shelf's events
 * (BookShelfFragment) refresh it too.
 */
public class NovelBookShelfTab extends NovelTab {

    public ShelfPullRefreshView pullRefreshView;
    public final List<BookDetail> books = new ArrayList<>();
    public final BooksAdapter adapter = new BooksAdapter();

    public NovelBookShelfTab(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pullRefreshView = new ShelfPullRefreshView(getContext(), null);
        pullRefreshView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pullRefreshView.recyclerView.setAdapter(adapter);
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<androidx.recyclerview.widget.RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<androidx.recyclerview.widget.RecyclerView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<androidx.recyclerview.widget.RecyclerView> refreshView) {
            }
        });
        refresh();
        return pullRefreshView;
    }

    @Override
    public void onReload() {
        refresh();
    }

    /** Loads the shelf's books again; a pull that asked for it is closed with the result. */
    public void refresh() {
        books.clear();
        books.addAll(BookshelfDataManager.getInstance().getAllBooks());
        adapter.notifyDataSetChanged();
        MostRecentlyReadBookManager.loading = true;
        new Thread(new SaveLastReadTask(getContext())).start();
        if (pullRefreshView != null && pullRefreshView.isRefreshing()) {
            pullRefreshView.onPullDownRefreshComplete(true, getContext().getString(R.string.novel_shelf_refreshed));
        }
    }

    /** One row per book: its name and author. */
    public class BooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BookDetail book = books.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(book.novelName);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(book.author);
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
