/*
 * Posted as a task, it makes the grouped catalog's adapter redraw every row, so the located
 * chapter's colour is applied.
 */
package reader.chaptermenu;

/** Draws the grouped catalog again, so the located chapter shows in its colour. */
public class LocateRunnable implements Runnable {
    public final GroupedChapterListAdapter adapter;

    public LocateRunnable(GroupedChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
