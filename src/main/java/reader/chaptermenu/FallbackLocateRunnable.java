/*
 * locateChapter runs this on the main thread when no title matched. It does nothing when the list
 * is gone or the catalog has no groups.
 */
package reader.chaptermenu;

/** No chapter of the catalog has the located title: the catalog opens at its first group. */
public class FallbackLocateRunnable implements Runnable {
    public final GroupedChapterListAdapter adapter;

    public FallbackLocateRunnable(GroupedChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.listView != null && adapter.getGroupCount() > 0) {
            adapter.listView.expandGroup(0);
            adapter.listView.setSelectedGroup(0);
        }
    }
}
