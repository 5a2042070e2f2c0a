/*
 * Confirm handler that deletes the selected books, refreshes the shelf, clears the selection, then
 * notifies the adapter observer and updates the edit state.
 */
package app.novel.shelf.free;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.reader.menu.ReaderUtils;

public class ShelfDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;

    public ShelfDeleteConfirmListener(NovelShelfEditActivity novelShelfEditActivity) {
        this.activity = novelShelfEditActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        NovelShelfEditActivity.deleteSelectedBooks(this.activity);
        ReaderUtils.ShelfRefresher.refresh();
        // The selection is cleared before the observer fires, so the redraw sees no selected
        // items.
        this.activity.shelfAdapter.clearSelection();
        this.activity.shelfAdapter.observer.onChanged();
        this.activity.updateEditState();
    }
}
