/*
 * locateChapter runs this after a delay. It expands the located group and selects the child, which
 * brings the child into view. It does nothing when the list is gone or the group no longer exists
 * after a data change.
 */
package reader.chaptermenu;

/** Opens the located chapter's group and brings the chapter into view. */
public class DelayedLocateRunnable implements Runnable {
    public final GroupedChapterListAdapter adapter;
    public final int group;
    public final int child;

    public DelayedLocateRunnable(GroupedChapterListAdapter adapter, int group, int child) {
        this.adapter = adapter;
        this.group = group;
        this.child = child;
    }

    @Override
    public void run() {
        if (adapter.listView == null || group >= adapter.getGroupCount()) {
            return;
        }
        adapter.listView.expandGroup(group);
        // Passing true lets the list expand the group as part of the selection, too.
        adapter.listView.setSelectedChild(group, child, true);
    }
}
