/*
 * Runnable that empties the adapter's page list, notifies the removal, and then posts the given
 * chapters as a list update.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;

import app.pagination.model.PageData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Resets the adapter dataset before reloading a batch of chapters.
 */
public class ClearAndRefreshTask implements Runnable {
    public final ChapterAdapter pageAdapter;
    public final List chapters;

    public ClearAndRefreshTask(ChapterAdapter pageAdapter, List chapters) {
        this.pageAdapter = pageAdapter;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        CopyOnWriteArrayList<PageData> datas = pageAdapter.items;
        if (datas == null) {
            return;
        }
        // The size is read before clearing so notifyItemRangeRemoved reports the real range; an
        // empty list reports count 0.
        int count = datas.size();
        pageAdapter.items.clear();
        pageAdapter.notifyItemRangeRemoved(0, count);
        pageAdapter.postListUpdate(chapters);
    }
}
