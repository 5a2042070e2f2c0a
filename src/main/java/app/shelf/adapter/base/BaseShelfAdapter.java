/*
 * Holds the shelf books in items and a display list built from them by AdStatistics.toShelfItems,
 * which the refresh steps work on. setItems rebuilds the display list, can reset selection, and
 * shows or hides the empty view. Both refresh methods drop the first type-2 entry, preload the
 * first book when it is pirated, call the shared shelf refresher, then notify. copyFrom takes over
 * another adapter's state and reloads its books.
 */
package app.shelf.adapter.base;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import app.config2.AdStatistics;
import app.novel.core.util.BeanManager;
import novel.util.NovelUtils;
import core.model.BookData;
import app.common.model.BookDetail;
import app.novel.core.util.preload.BookPreloader;
import app.reader.menu.ReaderUtils;
import app.novel.core.feature.content.loader.ContentLoader;
import app.novel.core.feature.shelf.adapter.callback.ShelfCallback;
import app.novel.core.data.model.ShelfBook;
import app.novel.bookshelf.ShelfItem;
import app.novel.core.data.model.item.ShelfSelectableItem;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.core.data.model.manager.ShelfSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class BaseShelfAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ShelfCallback callback;
    public List<ShelfItem> displayItems = new ArrayList<>();
    public View emptyView;
    public HashMap<String, String> extras = new HashMap<>();
    public ArrayList<ShelfBook> items = new ArrayList<>();
    public NovelBaseShelfItemView.ItemListener itemListener;
    /**
     * When set, the next setItems that yields a non-empty display list sets every selectable
     * entry's state to 0 and then clears this flag.
     */
    public boolean needsRefresh = false;
    public List<ShelfItem> pendingItems = new ArrayList<>();
    /**
     * Ids already handed to a preload, so preloadPirated starts at most one preload per id while
     * this set is kept.
     */
    public HashSet<Long> preloadedIds = new HashSet<>();
    public boolean selectionEnabled = false;

    public void setItems(List<ShelfBook> list) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        if (list != null && !list.isEmpty()) {
            this.items.addAll(list);
        }
        this.displayItems = AdStatistics.toShelfItems(this.items);
        // The flag survives an empty display list, so the reset waits for a later non-empty one.
        if (this.needsRefresh && this.displayItems != null && this.displayItems.size() != 0) {
            for (ShelfItem item : this.displayItems) {
                if (!(item == null || !(item instanceof ShelfSelectableItem) || ((ShelfSelectableItem) item) == null)) {
                    ((ShelfSelectableItem) item).setSelectState(0);
                }
            }
            setNeedsRefresh(false);
        }
        if (this.emptyView != null) {
            this.emptyView.setVisibility(this.displayItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void onStateChanged(boolean specialShelf) {
        ReaderUtils.shelfRefresher.refresh();
    }

    /**
     * With allowAnimation false this does what refreshAll does; with true it sends one range
     * change over positions 0 to items.size() - 1 with an empty payload list, e.g. 5 books give
     * notifyItemRangeChanged(0, 5, []).
     */
    public void refreshRange(boolean specialShelf, boolean allowAnimation) {
        // Footer removal and preload run before the refresher and the notify, so the redraw sees
        // the pruned display list.
        removeFooter();
        preloadPirated();
        onStateChanged(specialShelf);
        if (!allowAnimation) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRangeChanged(0, this.items.size(), new ArrayList());
    }

    public void refreshAll(boolean specialShelf) {
        removeFooter();
        preloadPirated();
        onStateChanged(specialShelf);
        notifyDataSetChanged();
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    // Removes the first item of type 2, if any.
    public void removeFooter() {
        if (this.displayItems != null && this.displayItems.size() != 0) {
            int count = this.displayItems.size();
            for (int i = 0; i < count; i++) {
                ShelfItem item = this.displayItems.get(i);
                if (item.getItemType() == 2) {
                    // Returning right after the removal keeps the loop from reading past the
                    // shortened list.
                    this.displayItems.remove(item);
                    return;
                }
            }
        }
    }

    /**
     * Replaces extras with the map parsed from the setting stored under the key that
     * NovelUtils.getSettingsKey() returns.
     */
    public HashMap<String, String> loadExtras() {
        this.extras = AdStatistics.parseMap(ShelfSettings.getInstance().getString(NovelUtils.getSettingsKey()));
        return this.extras;
    }

    // Preloads the first shelf book once if it is a "pirated" (transcoded) book.
    public final void preloadPirated() {
        // Only a type-0 entry at index 0 is cast to ShelfBook; any other first entry means no
        // preload.
        if (this.displayItems != null && this.displayItems.size() != 0 && this.displayItems.get(0) != null && this.displayItems.get(0).getItemType() == 0) {
            ShelfBook book = (ShelfBook) this.displayItems.get(0);
            if ("pirated".equals(BeanManager.getBookType("" + book.bookId))) {
                long hashId = book.bookId;
                // The id is recorded before loading starts, so the same book is not preloaded
                // again on later refreshes.
                if (this.preloadedIds != null && !this.preloadedIds.contains(Long.valueOf(hashId))) {
                    this.preloadedIds.add(Long.valueOf(hashId));
                    Log.d("--abc--", "书架第一本是转码就预加载:" + hashId);
                    BookData detail = BookshelfDataManager.getInstance().getBook(String.valueOf(hashId));
                    // BookPreloader is used when no BookDetail is cached or its contentUrl is
                    // empty; otherwise content loads straight from that URL.
                    if (!(detail instanceof BookDetail)) {
                        BookPreloader.preload(hashId, null);
                    } else if (TextUtils.isEmpty(((BookDetail) detail).contentUrl)) {
                        BookPreloader.preload(hashId, null);
                    } else {
                        ContentLoader.load(String.valueOf(hashId), ((BookDetail) detail).contentUrl);
                    }
                }
            }
        }
    }

    /**
     * References are copied, not contents, so extras, pendingItems and preloadedIds are then
     * shared by both adapters.
     */
    public void copyFrom(BaseShelfAdapter src) {
        this.emptyView = src.emptyView;
        this.itemListener = src.itemListener;
        this.callback = src.callback;
        this.extras = src.extras;
        this.selectionEnabled = src.selectionEnabled;
        this.needsRefresh = src.needsRefresh;
        this.pendingItems = src.pendingItems;
        this.preloadedIds = src.preloadedIds;
        // setItems runs last so the copied needsRefresh flag applies to the copied books.
        setItems(src.items);
    }
}
