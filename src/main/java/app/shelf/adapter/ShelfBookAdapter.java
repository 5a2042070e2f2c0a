/*
 * Reads the count, the view type and the bound item from the inherited displayItems, builds every
 * holder the same way and lets each item view bind itself.
 */
package app.shelf.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import app.shelf.adapter.base.BaseShelfAdapter;

/** The shelf's display items, one book item view each, in the grid's or the list's item layout. */
public class ShelfBookAdapter extends BaseShelfAdapter {
    public final int itemLayout;

    /**
     * itemLayout is fixed for each adapter, so the grid and the list each need their own adapter.
     */
    public ShelfBookAdapter(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is passed on, but onCreateViewHolder ignores it, so every type gets the same
        // item view built with itemLayout.
        return displayItems.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsNovelBookShelfItemView view = new AbsNovelBookShelfItemView(parent.getContext(), itemLayout);
        // Full width and wrapped height, so each row's height comes from the content of
        // itemLayout.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new NovelViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NovelBaseShelfItemView) holder.itemView).bind(this, displayItems.get(position), position);
    }
}
