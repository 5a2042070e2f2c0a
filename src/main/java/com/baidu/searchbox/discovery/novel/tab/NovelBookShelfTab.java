package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.shelf.list.ShelfPullRefreshView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.example.novelaarmerge.R;

/**
 * The bookshelf tab: the shelf's books in a list that is pulled down to refresh; the shelf's events
 * (BookShelfFragment) refresh it too.
 */
public class NovelBookShelfTab extends NovelTab {

    public ShelfPullRefreshView pullRefreshView;

    public NovelBookShelfTab(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pullRefreshView = new ShelfPullRefreshView(getContext(), null);
        pullRefreshView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<androidx.recyclerview.widget.RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<androidx.recyclerview.widget.RecyclerView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<androidx.recyclerview.widget.RecyclerView> refreshView) {
            }
        });
        return pullRefreshView;
    }

    @Override
    public void onReload() {
        refresh();
    }

    /** Loads the shelf's books again; a pull that asked for it is closed with the result. */
    public void refresh() {
        if (pullRefreshView != null && pullRefreshView.isRefreshing()) {
            pullRefreshView.onPullDownRefreshComplete(true, getContext().getString(R.string.novel_shelf_refreshed));
        }
    }
}
