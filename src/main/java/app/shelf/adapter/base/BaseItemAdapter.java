/*
 * Abstract RecyclerView adapter base holding a list of shelf books, with a callback and an item
 * listener for subclasses. The list has no initial value and is created on first use by setItems
 * or getItems.
 */
package app.shelf.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import app.novel.core.feature.shelf.adapter.callback.ShelfCallback;
import app.novel.core.data.model.ShelfBook;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ShelfCallback callback;
    public ArrayList<ShelfBook> items;
    public NovelBaseShelfItemView.ItemListener itemListener;
    public boolean loaded = false;

    /**
     * A null argument clears the list and notifies; a non-null one replaces the contents and
     * notifies.
     */
    public void setItems(List<ShelfBook> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Either way the list is emptied first, so setItems(null) leaves an empty list, not null.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
            return;
        }
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setItemListener(NovelBaseShelfItemView.ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Never returns null, and returns the live list rather than a copy.
     */
    public List<ShelfBook> getItems() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return this.items;
    }
}
