/*
 * Wraps an earlier span lookup. Header and footer positions fill the whole row, and other
 * positions are shifted past the headers before the wrapped lookup is asked.
 */
package app.novel.core.feature.shelf.adapter.layout;

import androidx.recyclerview.widget.GridLayoutManager;

import app.shelf.adapter.base.AdapterHolder;

/** Headers and footers take a whole grid row; the shelf's own items keep the grid's earlier rule. */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AdapterHolder holder;
    public final GridLayoutManager manager;
    public final GridLayoutManager.SpanSizeLookup span;

    public HeaderSpanSizeLookup(AdapterHolder holder, GridLayoutManager manager, GridLayoutManager.SpanSizeLookup span) {
        this.holder = holder;
        this.manager = manager;
        this.span = span;
    }

    @Override
    public int getSpanSize(int position) {
        if (holder.adapter.isHeaderPosition(position) || holder.adapter.isFooterPosition(position)) {
            return manager.getSpanCount();
        }
        // The wrapped lookup counts from the shelf's first own item: with 3 spans and 1 header,
        // position 4 asks it for 3. Without a wrapped lookup, each item takes one span.
        return span == null ? 1 : span.getSpanSize(position - holder.adapter.getHeaderCount());
    }
}
