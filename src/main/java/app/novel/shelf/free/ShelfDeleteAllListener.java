/*
 * Confirm handler that deletes the selected books, refreshes the shelf, notifies the adapter
 * observer and updates the edit state. Unlike ShelfDeleteConfirmListener, it does not clear the
 * adapter selection.
 */
package app.novel.shelf.free;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.reader.menu.ReaderUtils;

public class ShelfDeleteAllListener implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;

    public ShelfDeleteAllListener(NovelShelfEditActivity novelShelfEditActivity) {
        this.activity = novelShelfEditActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        NovelShelfEditActivity.deleteSelectedBooks(this.activity);
        ReaderUtils.ShelfRefresher.refresh();
        this.activity.shelfAdapter.observer.onChanged();
        this.activity.updateEditState();
    }
}
