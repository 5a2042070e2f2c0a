/*
 * Subclasses supply paging and deletion against the database, and everything else is shared here.
 * setupList must be called once, after the content view is set. It wires the title, adapter,
 * refresh header and footer and, when given, the edit buttons, then loads the first page. Refresh
 * replaces the list with the first PAGE_SIZE rows, and load more appends the next page at the
 * current item count. After a refresh or delete, updateEmptyView swaps an EmptyRetryView in or out
 * of root and hides the edit button on an empty list. Delete removes rows from the database first
 * and then from the adapter.
 */
package com.milavia.mango.video.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bjygwh.duqu.video.R;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.ViewMoveHelper;
import com.milavia.mango.video.home.VideoAdapter;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.tiny.TinyPlayerActivity;
import com.milavia.mango.video.view.EmptyRetryView;
import com.milavia.mango.video.view.TitleBar;
import com.milavia.mango.video.view.refresh.MFooter;
import com.milavia.mango.video.view.refresh.MHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the Me tab's video lists (history, collect, download record, my wallpapers): pages read
 * from the database, pull to refresh and load more, an empty view, and, where the screen has the
 * buttons, an edit mode with select all and delete. Outside edit mode a tap opens the video.
 */
public abstract class VideoRecordActivity extends BaseActivity {

    /**
     * Rows per page, used by both refresh and load more.
     */
    public static final int PAGE_SIZE = 20;

    public VideoAdapter adapter;
    public ConstraintLayout root;
    public SmartRefreshLayout refreshLayout;
    /**
     * These three are either all set or all null; every edit path checks editButton first.
     */
    public TextView editButton, selectAllButton, deleteButton;
    /**
     * The empty view currently inside root, or null while the list has rows.
     */
    public EmptyRetryView emptyView;

    /** One page of the list, starting after the first offset rows. */
    public abstract List<Video> loadPage(int offset, int limit);

    /** Takes the videos out of this list in the database. */
    public abstract void deleteVideos(List<Video> videos);

    /** The buttons are null on a screen without edit mode. */
    public final void setupList(ConstraintLayout root, int title, SmartRefreshLayout refreshLayout, RecyclerView recyclerView,
                                TextView editButton, TextView selectAllButton, TextView deleteButton) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.editButton = editButton;
        this.selectAllButton = selectAllButton;
        this.deleteButton = deleteButton;
        ((TitleBar) root.findViewById(R.id.title_bar)).setTitle(title);
        adapter = new VideoAdapter(this);
        adapter.setItemClickListener((video, index) -> openVideo(video));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MHeader(this));
        refreshLayout.setRefreshFooter(new MFooter(this));
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> loadMore());
        if (editButton != null) {
            // selectMode 0 means not editing, so each tap flips the mode: from 0 it enters
            // editing, from any other value it leaves.
            editButton.setOnClickListener(v -> setEditing(adapter.selectMode == 0));
            selectAllButton.setOnClickListener(v -> adapter.toggleSelectAll());
            deleteButton.setOnClickListener(v -> deleteSelected());
            // The delete label carries the count: three selected rows show me_delete_count with 3,
            // and none shows plain me_delete.
            adapter.setSelectionListener(selected -> deleteButton.setText(selected.isEmpty()
                    ? getString(R.string.me_delete) : getString(R.string.me_delete_count, selected.size())));
            // The screen always opens outside edit mode.
            setEditing(false);
        }
        // loadPage runs on the calling thread, so the first page is in the adapter before
        // setupList returns.
        refresh();
    }

    public final void refresh() {
        // Always reads from offset 0 and replaces everything, so rows added by earlier load-more
        // calls are dropped.
        adapter.setItems(loadPage(0, PAGE_SIZE));
        refreshLayout.finishRefresh();
        updateEmptyView();
    }

    public final void loadMore() {
        // The offset is the number of rows already shown: with 20 rows, the next call asks for
        // rows 20 to 39.
        adapter.appendItems(loadPage(adapter.getItemCount(), PAGE_SIZE));
        refreshLayout.finishLoadMore();
    }

    /** Edit mode shows the select icons and the select all / delete bar; leaving it drops the selection. */
    public final void setEditing(boolean editing) {
        // The selection is cleared before the mode switches, so entering or leaving edit mode
        // starts with nothing selected. This dereferences editButton, so it may only run on a
        // screen that has the buttons.
        adapter.selectedItems.clear();
        adapter.setSelectMode(editing ? 1 : 0);
        editButton.setText(editing ? R.string.cancel : R.string.me_edit);
        selectAllButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    public final void deleteSelected() {
        // With nothing selected there is nothing to delete, and no database call is made.
        if (adapter.getSelectedItems().isEmpty()) {
            return;
        }
        // deleteVideos gets its own copy of the selection, taken before the adapter removes those
        // rows.
        deleteVideos(new ArrayList<>(adapter.getSelectedItems()));
        adapter.removeSelected();
        // Deleting the last row leaves edit mode, because updateEmptyView is about to hide the
        // edit button.
        if (adapter.getItemCount() == 0) {
            setEditing(false);
        }
        updateEmptyView();
    }

    public final void updateEmptyView() {
        if (emptyView != null) {
            // The old empty view is always dropped first, so root never holds more than one.
            root.removeView(emptyView);
            emptyView = null;
        }
        if (adapter.getItemCount() == 0) {
            emptyView = new EmptyRetryView(this);
            emptyView.setText(getString(R.string.no_data_now));
            // Below the title bar, which stays in sight and keeps its back button.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
            params.topToBottom = R.id.title_bar;
            params.bottomToBottom = params.startToStart = params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            root.addView(emptyView, params);
        }
        if (editButton != null) {
            editButton.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** As the Me tab's history strip does: a tiny video in its player, any other in the detail page. */
    public final void openVideo(Video video) {
        // A pageIndex equal to Video.STATE_ACTIVE opens TinyPlayerActivity. Any other value opens
        // the detail page with a fresh ViewAttr.
        if (video.pageIndex == Video.STATE_ACTIVE) {
            TinyPlayerActivity.start(this, video);
        } else {
            VideoDetailActivity.start(this, video, new ViewMoveHelper.ViewAttr(), false, true);
        }
    }
}
