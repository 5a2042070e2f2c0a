package app.shelf.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.novel.recyclerview.widget.GridLayoutManager;
import androidx.novel.recyclerview.widget.RecyclerView;
import androidx.novel.recyclerview.widget.StaggeredGridLayoutManager$LayoutParams;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;

import g.a.d.h_2;
import g.a.o.a.n0;

import app.novel.core.feature.shelf.adapter.layout.HeaderSpanSizeLookup;

import java.util.List;

/**
 * Positions run headers first, then inner items, then footers; inner positions are shifted by the
 * header count.
 */
public abstract class HeaderFooterAdapter extends RecyclerView.g_2<RecyclerView.a_2> {

    public DataObserver observer = new DataObserver();
    public RecyclerView.g_2 innerAdapter;
    public h_2<View> footerViews = new h_2<>();

    public boolean flag = true;
    public h_2<View> headerViews = new h_2<>();

    public HeaderFooterAdapter(RecyclerView.g_2 adapter) {
        this.innerAdapter = adapter;
        // Registers the observer so a change notified on this wrapper is passed on to the inner
        // adapter.
        f(this.observer);
    }

    public static h_2 getHeaderViews(HeaderFooterAdapter adapter) {
        return adapter.headerViews;
    }

    public static h_2 getFooterViews(HeaderFooterAdapter adapter) {
        return adapter.footerViews;
    }

    @Override // androidx.novel.recyclerview.widget.RecyclerView.g_2
    public int i() {
        // Total count equals headers plus inner items plus footers; for example 2 headers, 10
        // books and 1 footer give 13.
        int num = getHeaderCount() + (this.footerViews != null ? this.footerViews.g() : 0);
        return getInnerItemCount() + num;
    }

    @Override // androidx.novel.recyclerview.widget.RecyclerView.g_2
    public int j(int position) {
        int realType;
        // Header positions map to the stored key, which addHeaders sets to 100000 plus the index,
        // so header types stay apart from inner types.
        if (isHeaderPosition(position) && this.headerViews != null) {
            // compact pending removals before reading the header's key
            if (this.headerViews.a) {
                this.headerViews.f();
            }
            return this.headerViews.b[position];
        }
        if (isFooterPosition(position) && this.footerViews != null) {
            return this.footerViews.a(position - getHeaderCount() - getInnerItemCount());
        }
        if (this.innerAdapter == null) {
            realType = 0;
        } else {
            // Inner types are looked up at the position minus the header count.
            realType = this.innerAdapter.j(position - getHeaderCount());
        }
        return realType;
    }

    @Override // androidx.novel.recyclerview.widget.RecyclerView.g_2
    public RecyclerView.a_2 k(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        // Header and footer view types are checked before the inner adapter, so an inner type
        // equal to a header key would get the header view.
        if (this.headerViews != null && this.headerViews.e(viewType, null) != null) {
            return new NovelViewHolder(parent.getContext(), this.headerViews.e(viewType, null));
        }
        if (this.footerViews == null || this.footerViews.e(viewType, null) == null) {
            return this.innerAdapter == null ? new NovelViewHolder(parent.getContext()) : this.innerAdapter.k(parent, viewType);
        }
        return new NovelViewHolder(parent.getContext(), this.footerViews.e(viewType, null));
    }

    @Override // androidx.novel.recyclerview.widget.RecyclerView.g_2
    public void l(RecyclerView.a_2 holder, int position) {
        // Only inner positions are bound; header and footer views are used as they are.
        if (!isHeaderPosition(position) && !isFooterPosition(position) && this.innerAdapter != null) {
            this.innerAdapter.l(holder, position - getHeaderCount());
        }
    }

    @Override // androidx.novel.recyclerview.widget.RecyclerView.g_2
    public void g(RecyclerView recyclerView) {
        if (this.innerAdapter != null) {
            AdapterHolder containerHolder = new AdapterHolder(this);
            if (!(recyclerView == null || this.innerAdapter == null)) {
                this.innerAdapter.g(recyclerView);
                RecyclerView.o_2 manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    GridLayoutManager manager2 = (GridLayoutManager) manager;
                    n0 span = manager2.M;
                    // Wraps the grid's existing span lookup so headers and footers can take their
                    // own span while inner items keep the old rule.
                    manager2.M = new HeaderSpanSizeLookup(containerHolder, manager2, span);
                    manager2.x2(manager2.H);
                }
            }
        }
    }

    @Override // androidx.novel.recyclerview.widget.RecyclerView.g_2
    public void c(RecyclerView.a_2 holder) {
        if (this.innerAdapter != null) {
            this.innerAdapter.c(holder);
        }
        if (holder != null) {
            int position = holder.t();
            // Header and footer holders in a staggered grid are given full-span layout params.
            if ((isHeaderPosition(position) || isFooterPosition(position)) && holder.a != null) {
                ViewGroup.LayoutParams lp = holder.a.getLayoutParams();
                if (lp != null && (lp instanceof StaggeredGridLayoutManager$LayoutParams)) {
                    ((StaggeredGridLayoutManager$LayoutParams) lp).e(true);
                }
            }
        }
    }

    public class DataObserver extends RecyclerView.i_2 {
        @Override
        public void a() {
            if (HeaderFooterAdapter.this.innerAdapter != null) {
                HeaderFooterAdapter.this.innerAdapter.p();
            }
        }
    }

    public final int getInnerItemCount() {
        if (this.innerAdapter != null) {
            return this.innerAdapter.i();
        }
        return 0;
    }

    public int getHeaderCount() {
        if (this.headerViews != null) {
            return this.headerViews.g();
        }
        return 0;
    }

    public final boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public final boolean isFooterPosition(int position) {
        final int count = getHeaderCount();
        // Anything at or past headers plus inner items counts as footer, including positions
        // beyond the total.
        return position >= count + getInnerItemCount();
    }

    // Header view types are their index offset by 100000.
    public void addHeaders(List<View> views) {
        for (View view : views) {
            if (view != null) {
                if (this.headerViews == null) {
                    this.headerViews = new h_2<>();
                }
                // Each header key is 100000 plus the count before it is added, so the first header
                // gets 100000 and the second 100001.
                this.headerViews.h(this.headerViews.g() + 100000, view);
            }
        }
    }

    public void clearHeaders() {
        if (this.headerViews != null) {
            this.headerViews.b();
        }
    }

    /**
     * Returns -1 for header and footer positions; otherwise subtracts the header count, for
     * example position 3 with 2 headers gives 1.
     */
    public int toDataPosition(int pos) {
        if (isHeaderPosition(pos) || isFooterPosition(pos)) {
            return -1;
        }
        return pos - getHeaderCount();
    }
}
