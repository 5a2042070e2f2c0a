/*
 * Wraps an inner RecyclerView adapter and orders positions as headers first, then inner items,
 * then footers. Header and footer views are stored by view type in sparse arrays; other calls go
 * to the inner adapter with the position moved back by the header count. On attach it installs
 * HeaderSpanSizeLookup on a grid layout, and on a staggered grid header and footer views span the
 * full width.
 */
package app.shelf.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;

import androidx.collection.SparseArrayCompat;

import app.novel.core.feature.shelf.adapter.layout.HeaderSpanSizeLookup;

import java.util.List;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public DataObserver observer = new DataObserver();
    public RecyclerView.Adapter innerAdapter;
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public boolean flag = true;
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        // Registering on itself makes every notifyDataSetChanged of this wrapper also call
        // notifyDataSetChanged on the inner adapter.
        registerAdapterDataObserver(this.observer);
    }

    public static SparseArrayCompat getHeaderViews(HeaderFooterAdapter adapter) {
        return adapter.headerViews;
    }

    public static SparseArrayCompat getFooterViews(HeaderFooterAdapter adapter) {
        return adapter.footerViews;
    }

    @Override
    public int getItemCount() {
        // E.g. 1 header, 10 inner items and no footers give 11.
        int num = getHeaderCount() + (this.footerViews != null ? this.footerViews.size() : 0);
        return getInnerItemCount() + num;
    }

    @Override
    public int getItemViewType(int position) {
        int realType;
        if (isHeaderPosition(position) && this.headerViews != null) {
            // A header's view type is its key, e.g. position 0 gives 100000 when the headers came
            // from addHeaders.
            return this.headerViews.keyAt(position);
        }
        if (isFooterPosition(position) && this.footerViews != null) {
            // The footer index is the position minus headers and inner items, e.g. 2 headers, 10
            // items and position 12 give footer index 0.
            return this.footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        if (this.innerAdapter == null) {
            realType = 0;
        } else {
            // Inner view types pass through unchanged, so they must not match a header or footer
            // key, or onCreateViewHolder will build a header or footer instead.
            realType = this.innerAdapter.getItemViewType(position - getHeaderCount());
        }
        return realType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        // Header keys are checked first, then footer keys; any other type goes to the inner
        // adapter, or gets an empty NovelViewHolder when there is none.
        if (this.headerViews != null && this.headerViews.get(viewType, null) != null) {
            return new NovelViewHolder(parent.getContext(), this.headerViews.get(viewType, null));
        }
        if (this.footerViews == null || this.footerViews.get(viewType, null) == null) {
            return this.innerAdapter == null ? new NovelViewHolder(parent.getContext()) : this.innerAdapter.onCreateViewHolder(parent, viewType);
        }
        return new NovelViewHolder(parent.getContext(), this.footerViews.get(viewType, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders are not bound here; their views are given at creation.
        if (!isHeaderPosition(position) && !isFooterPosition(position) && this.innerAdapter != null) {
            this.innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (this.innerAdapter != null) {
            // The lookup gets this adapter, the grid and the grid's previous lookup.
            AdapterHolder containerHolder = new AdapterHolder(this);
            if (!(recyclerView == null || this.innerAdapter == null)) {
                this.innerAdapter.onAttachedToRecyclerView(recyclerView);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    GridLayoutManager manager2 = (GridLayoutManager) manager;
                    GridLayoutManager.SpanSizeLookup span = manager2.getSpanSizeLookup();
                    manager2.setSpanSizeLookup(new HeaderSpanSizeLookup(containerHolder, manager2, span));
                    manager2.setSpanCount(manager2.getSpanCount());
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (this.innerAdapter != null) {
            this.innerAdapter.onViewAttachedToWindow(holder);
        }
        if (holder != null) {
            int position = holder.getLayoutPosition();
            // On a staggered grid, header and footer items take the full row.
            if ((isHeaderPosition(position) || isFooterPosition(position)) && holder.itemView != null) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp != null && (lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            }
        }
    }

    /**
     * Only onChanged is handled, so range, insert and remove notifications on the wrapper are not
     * passed on.
     */
    public class DataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            if (HeaderFooterAdapter.this.innerAdapter != null) {
                HeaderFooterAdapter.this.innerAdapter.notifyDataSetChanged();
            }
        }
    }

    public final int getInnerItemCount() {
        if (this.innerAdapter != null) {
            return this.innerAdapter.getItemCount();
        }
        return 0;
    }

    public int getHeaderCount() {
        if (this.headerViews != null) {
            return this.headerViews.size();
        }
        return 0;
    }

    public final boolean isHeaderPosition(int position) {
        // Negative positions also count as header positions.
        return position < getHeaderCount();
    }

    public final boolean isFooterPosition(int position) {
        final int count = getHeaderCount();
        // Any position at or past the end of the inner items counts, including ones beyond
        // getItemCount().
        return position >= count + getInnerItemCount();
    }

    // Header view types are their index offset by 100000.
    public void addHeaders(List<View> views) {
        for (View view : views) {
            // Null views are skipped and use no key.
            if (view != null) {
                if (this.headerViews == null) {
                    this.headerViews = new SparseArrayCompat<>();
                }
                // Keys are 100000 plus the current count, so headers get 100000, 100001 and so on;
                // after clearHeaders the numbering starts again at 100000.
                this.headerViews.put(this.headerViews.size() + 100000, view);
            }
        }
    }

    public void clearHeaders() {
        if (this.headerViews != null) {
            this.headerViews.clear();
        }
    }

    /**
     * Returns -1 for headers and footers, else the inner position, e.g. 2 headers and pos 5 give
     * 3.
     */
    public int toDataPosition(int pos) {
        if (isHeaderPosition(pos) || isFooterPosition(pos)) {
            return -1;
        }
        return pos - getHeaderCount();
    }
}
