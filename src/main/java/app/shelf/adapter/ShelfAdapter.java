/*
 * Wraps a BaseShelfAdapter in the header and footer adapter and forwards book lists, callbacks,
 * listeners, refresh and selection to it, doing nothing to the inner adapter when it is null. The
 * same object is kept in baseAdapter and also passed to the parent as its inner adapter.
 */
package app.shelf.adapter;

import app.shelf.adapter.base.BaseShelfAdapter;
import app.shelf.adapter.base.HeaderFooterAdapter;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import app.novel.core.feature.shelf.adapter.callback.ShelfCallback;
import app.novel.core.data.model.ShelfBook;

import java.util.List;

public class ShelfAdapter extends HeaderFooterAdapter {
    public BaseShelfAdapter baseAdapter;

    public ShelfAdapter(BaseShelfAdapter adapter) {
        super(adapter);
        this.baseAdapter = adapter;
    }

    /**
     * Hands back the inner adapter's own list, not a copy, so edits to it change the adapter's
     * data.
     */
    public List<ShelfBook> getItems() {
        if (this.baseAdapter != null) {
            return this.baseAdapter.items;
        }
        return null;
    }

    public void setCallback(ShelfCallback callback) {
        if (this.baseAdapter != null) {
            this.baseAdapter.callback = callback;
        }
    }

    public void setItemListener(NovelBaseShelfItemView.ItemListener listener) {
        if (this.baseAdapter != null) {
            this.baseAdapter.itemListener = listener;
        }
    }

    public void refresh(boolean specialShelf) {
        if (this.baseAdapter != null) {
            this.baseAdapter.refreshRange(specialShelf, false);
        }
        // Notifies this wrapper as well; its observer then notifies the inner adapter again.
        notifyDataSetChanged();
    }

    public void setItems(List<ShelfBook> list) {
        if (this.baseAdapter != null) {
            this.baseAdapter.setItems(list);
        }
    }

    public void copyFrom(ShelfAdapter adapter) {
        if (adapter != null && adapter.baseAdapter != null && this.baseAdapter != null) {
            this.baseAdapter.copyFrom(adapter.baseAdapter);
        }
    }

    /** Unpicks every book of the inner adapter and shows them so. */
    public void clearSelection() {
        setSelectState(0);
    }

    /** Gives every book of the inner adapter this select state (1 picked, 0 not) and shows them so. */
    public void setSelectState(int state) {
        if (this.baseAdapter != null) {
            for (ShelfBook book : this.baseAdapter.items) {
                book.setSelectState(state);
            }
        }
        notifyDataSetChanged();
    }
}
