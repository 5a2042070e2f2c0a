/*
 * bind stores the adapter, item and position and draws at once through the subclass's refresh.
 * Every click goes through onItemClick, which does nothing until an adapter is bound.
 */
package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.novel.bookshelf.ShelfItem;
import app.novel.core.data.model.item.ShelfSelectableItem;
import app.shelf.adapter.base.BaseShelfAdapter;

/**
 * One entry of the shelf list. In edit mode a click picks or unpicks it and tells the adapter's
 * callback; otherwise the click goes to the adapter's item listener.
 */
public abstract class NovelBaseShelfItemView extends FrameLayout {

    public interface ItemListener {
        /**
         * Click callback that receives the clicked view, its item and its bound position.
         */
        void onItemClick(NovelBaseShelfItemView view, ShelfItem item, int position);
    }

    public BaseShelfAdapter adapter;
    public ShelfItem item;
    /**
     * The position at the last bind; it goes stale if items move without a new bind.
     */
    public int position;

    public NovelBaseShelfItemView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    public void bind(BaseShelfAdapter adapter, ShelfItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        refresh();
    }

    /** Shows the bound item again. */
    public abstract void refresh();

    public void onItemClick() {
        if (adapter == null) {
            return;
        }
        // In edit mode only selectable items are toggled; other items, even in edit mode, go to
        // the item listener.
        if (adapter.selectionEnabled && item instanceof ShelfSelectableItem) {
            ShelfSelectableItem selectable = (ShelfSelectableItem) item;
            // Flips between 1 and 0, and any other state becomes 1.
            selectable.setSelectState(selectable.getSelectState() == 1 ? 0 : 1);
            // Redraws before notifying the callback, so the view already shows the new state when
            // the callback runs.
            refresh();
            if (adapter.callback != null) {
                adapter.callback.onSelectionChanged();
            }
        } else if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(this, item, position);
        }
    }
}
