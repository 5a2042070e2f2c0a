/*
 * Runs after the catalog's groups are filled again and moves to the main thread, because
 * locateChapter works on the list, to locate the adapter's remembered title once more.
 */
package reader.chaptermenu;

import reader.util.ThreadUtils;

/** Locates the catalog's chapter again (on the main thread) once its groups are filled anew. */
public class ScrollToSelection implements Runnable {
    public final GroupedChapterListAdapter adapter;

    public ScrollToSelection(GroupedChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                adapter.locateChapter(adapter.locatedTitle, null);
            }
        });
    }
}
