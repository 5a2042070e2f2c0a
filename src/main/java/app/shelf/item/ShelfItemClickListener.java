/*
 * Refreshes a bookshelf item view whenever it receives a non-null event. The event is first cast
 * to BookShelfEvent, so an event of another type throws ClassCastException instead of being
 * ignored.
 */
package app.shelf.item;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

import reader.sdk.core.discovery.novel.tab.BookShelfEvent;
import novel.core.lib.common.listener.TypedListener;

public class ShelfItemClickListener implements TypedListener {
    public final AbsNovelBookShelfItemView itemView;

    public ShelfItemClickListener(AbsNovelBookShelfItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onEvent(Object event) {
        if (((BookShelfEvent) event) != null) {
            this.itemView.refresh();
        }
    }
}
