/*
 * Posted task that removes the adapter's top loading item from the list and notifies the removal
 * at the index where it was found.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;

/**
 * RemoveItemTask
 * 从列表中移除顶部加载项
 */
public class RemoveItemTask implements Runnable {
    public final ChapterAdapter adapter;

    public RemoveItemTask(ChapterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int itemIndex = adapter.items.indexOf(adapter.topLoadingItem);
        // When the item is not in the list, indexOf gives -1 and the list is left as it is.
        if (itemIndex >= 0) {
            adapter.items.remove(itemIndex);
            adapter.notifyItemRemoved(itemIndex);
        }
    }
}
