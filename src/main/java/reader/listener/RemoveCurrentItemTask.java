/*
 * Posted task that removes the adapter's bottom loading item from the list and notifies the
 * removal at the index where it was found.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;

/**
 * RemoveCurrentItemTask
 * 从列表中移除底部加载项
 */
public class RemoveCurrentItemTask implements Runnable {
    public final ChapterAdapter adapter;

    public RemoveCurrentItemTask(ChapterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int itemIndex = adapter.items.indexOf(adapter.bottomLoadingItem);
        // When the item is not in the list, indexOf gives -1 and nothing changes, so running the
        // task again is harmless.
        if (itemIndex >= 0) {
            adapter.items.remove(itemIndex);
            adapter.notifyItemRemoved(itemIndex);
        }
    }
}
