/*
 * Loads the shelf's books into a ShelfAdapter that wraps a ShelfBookAdapter with selection on, and
 * keeps the title and buttons in step through updateEditState. That method runs after the first
 * load, on each onSelectionChanged, after selectAll and after a confirmed delete. Each book
 * records whether it is picked as select state 1, and the count is recomputed by scanning the list
 * rather than kept in a field. handleDialogConfirm is the common confirm path: it deletes the
 * picked books, reloads the list, refreshes the shelf and then recounts.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.novelaarmerge.R;


import app.novel.bookshelf.BookshelfDataManager;
import app.novel.core.data.model.ShelfBook;
import app.novel.core.feature.shelf.adapter.callback.ShelfCallback;
import app.novel.shelf.free.BookshelfManager;
import app.novel.shelf.free.DialogDismissListener;
import app.reader.menu.ReaderUtils;
import app.novel.shelf.free.ShelfDeleteAllListener;
import app.novel.shelf.free.ShelfDeleteConfirmListener;
import app.novel.shelf.free.ShelfEditAnimListener;
import app.shelf.adapter.ShelfAdapter;
import app.shelf.adapter.ShelfBookAdapter;
import novel.prefs.NovelPrefs;

/**
 * The bookshelf's edit screen: the shelf's books (in the shelf's grid or list mode) with a check
 * box each; a tap picks a book, the title counts them, "select all" picks or unpicks every book,
 * "delete" and "delete all" remove the picked or all books from the shelf database after a
 * confirmation, and the shelf refreshes. Title bar, list and bottom bar slide in as it opens.
 */
public class NovelShelfEditActivity extends Activity implements ShelfCallback {

    public ShelfAdapter shelfAdapter;
    public ViewGroup menuContainer;
    public RelativeLayout titleBar;
    public View bottomView;
    public float titleBarHeight;
    public float bottomViewHeight;
    public TextView titleView;
    public TextView selectAllView;
    public View deleteView;
    public View deleteAllView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_shelf_edit_activity);
        titleBar = (RelativeLayout) findViewById(R.id.novel_shelf_edit_title_bar);
        bottomView = findViewById(R.id.novel_shelf_edit_bottom);
        titleView = (TextView) findViewById(R.id.novel_shelf_edit_title);
        selectAllView = (TextView) findViewById(R.id.novel_shelf_edit_select_all);
        deleteView = findViewById(R.id.novel_shelf_edit_delete);
        deleteAllView = findViewById(R.id.novel_shelf_edit_delete_all);
        RecyclerView list = (RecyclerView) findViewById(R.id.novel_shelf_edit_list);
        // The book list also serves as menuContainer.
        menuContainer = list;

        // Shelf mode 1 means grid; any other value, including the default 2, means list.
        boolean grid = NovelPrefs.getInstance("NOVEL_SP_BOOK_SHELF").preferences.getInt("key_book_shelf_mode", 2) == 1;
        ShelfBookAdapter books = new ShelfBookAdapter(grid ? R.layout.novel_shelf_book_item_grid : R.layout.novel_shelf_book_item_list);
        books.selectionEnabled = true;
        // This activity is the adapter's ShelfCallback, and its onSelectionChanged refreshes the
        // title and buttons.
        books.callback = this;
        shelfAdapter = new ShelfAdapter(books);
        // Grid mode uses three columns and list mode a single column, matching the item layout
        // chosen above.
        list.setLayoutManager(grid ? new GridLayoutManager(this, 3) : new LinearLayoutManager(this));
        list.setAdapter(shelfAdapter);
        // Books load before updateEditState runs, so the first count and total reflect the real
        // list.
        loadBooks();

        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggles. With 5 books and 3 picked, 3 < 5 holds, so all are picked. With
                // all 5 picked, 5 < 5 is false, so all are unpicked. An empty shelf gives 0 < 0,
                // which also unpicks.
                selectAll(getSelectedCount() < shelfAdapter.getItems().size());
            }
        });
        findViewById(R.id.novel_shelf_edit_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries the current count, and the dialog's listener, not this
                // click, does the deleting.
                confirm(getString(R.string.novel_shelf_edit_delete_confirm, getSelectedCount()),
                        new ShelfDeleteConfirmListener(NovelShelfEditActivity.this));
            }
        });
        deleteAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything is picked before the dialog opens, so a path that deletes picked
                // books takes them all; cancelling leaves every book picked.
                selectAll(true);
                confirm(getString(R.string.novel_shelf_edit_delete_all_confirm),
                        new ShelfDeleteAllListener(NovelShelfEditActivity.this));
            }
        });
        updateEditState();

        // Heights come from the layout params because nothing is measured yet in onCreate. The
        // layout must give fixed heights, since MATCH_PARENT or WRAP_CONTENT would yield -1 or -2
        // here.
        titleBarHeight = titleBar.getLayoutParams().height;
        bottomViewHeight = bottomView.getLayoutParams().height;
        // The animator runs from 0 to 1 over 300 ms, and ShelfEditAnimListener receives the title
        // bar height to slide the bars by.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ShelfEditAnimListener(this, (int) titleBarHeight));
        animator.start();
    }

    /** The shelf database's books as the shelf shows them (one a book), none picked. */
    public void loadBooks() {
        shelfAdapter.setItems(BookshelfManager.getInstance().removeDuplicateItems(BookshelfDataManager.getInstance().getAllBooks()));
        shelfAdapter.notifyDataSetChanged();
    }

    public void confirm(String message, DialogInterface.OnClickListener onConfirm) {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.novel_shelf_edit_delete, onConfirm)
                .setNegativeButton(R.string.novel_shelf_cancel, null).create();
        // The dismiss listener runs whether the dialog was confirmed or cancelled.
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
    }

    public void selectAll(boolean select) {
        // 1 marks a book as picked and 0 as not, the same values getSelectedCount counts.
        shelfAdapter.setSelectState(select ? 1 : 0);
        updateEditState();
    }

    public int getSelectedCount() {
        int count = 0;
        for (ShelfBook book : shelfAdapter.getItems()) {
            if (book.getSelectState() == 1) {
                count++;
            }
        }
        return count;
    }

    /** A confirmed dialog of the edit screen: the picked books go, and the shelf follows. */
    public static void handleDialogConfirm(NovelShelfEditActivity activity) {
        // The delete reloads the list, and updateEditState comes last so that it counts the
        // reloaded books rather than the deleted ones.
        deleteSelectedBooks(activity);
        ReaderUtils.ShelfRefresher.refresh();
        activity.updateEditState();
    }

    /** Removes the picked books from the shelf database and shows the books that are left. */
    public static void deleteSelectedBooks(NovelShelfEditActivity activity) {
        for (ShelfBook book : activity.shelfAdapter.getItems()) {
            if (book.getSelectState() == 1) {
                // Removal goes through the database while the loop walks the adapter's current
                // list, which loadBooks replaces only after the loop ends.
                BookshelfDataManager.getInstance().removeBook(book.book);
            }
        }
        activity.loadBooks();
    }

    /** The title counts the picked books; delete needs one, and "select all" turns into "unselect all" once all are. */
    public void updateEditState() {
        int count = getSelectedCount();
        int total = shelfAdapter.getItems().size();
        titleView.setText(getString(R.string.novel_shelf_edit_title, count));
        // Delete needs at least one pick, while delete all needs only a non-empty shelf; with 0 of
        // 4 picked, delete is off, delete all is on and the label reads select all.
        deleteView.setEnabled(count > 0);
        deleteAllView.setEnabled(total > 0);
        // The total > 0 test keeps an empty shelf on the select-all label, since 0 == 0 alone
        // would flip it.
        selectAllView.setText(total > 0 && count == total ? R.string.novel_shelf_edit_unselect_all : R.string.novel_shelf_edit_select_all);
    }

    @Override
    public void onSelectionChanged() {
        updateEditState();
    }
}
