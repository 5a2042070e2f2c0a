/*
 * Posted task that asks the adapter to redraw the top loading item at the index where the list
 * currently holds it.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;

public class RefreshScrollTask2 implements Runnable {
    public final ChapterAdapter adapter;

    public RefreshScrollTask2(ChapterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int position = adapter.items.indexOf(adapter.topLoadingItem);
        adapter.notifyItemChanged(position);
    }
}
