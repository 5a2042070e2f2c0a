/*
 * Runnable that applies a loaded chapter list to the reader view's adapter, moves the view to the
 * resolved position and reports the result to the loader's listener. If the recycler view is gone,
 * it reports error -4 instead, clearing pending state when page tracking is on, and returns before
 * touching the adapter.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.menu.ReaderUtils;

import java.util.List;

/**
 * Handles applying loaded chapters to the adapter and updating UI state.
 */
public class ChapterLoadTask implements Runnable {
    public final LiteReaderView.ChapterLoader viewListener;
    public final List chapters;

    public ChapterLoadTask(LiteReaderView.ChapterLoader viewListener, List chapters) {
        this.viewListener = viewListener;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        if (viewListener.view.recyclerView == null) {
            if (viewListener.listener != null) {
                viewListener.listener.onError(-4, "recyclerView is null");
                if (viewListener.view.trackPages) {
                    viewListener.view.clearPending();
                }
            }
            return;
        }
        LiteReaderActivity activity = ReaderUtils.getActivity();
        if (activity != null) {
            activity.getReadProgress();
        }

        // A jump of more than one chapter, e.g. fromIndex 3 to toIndex 7 (distance 4), always uses
        // postChapterLoaded; adjacent or equal indexes use it only for modes 1 and 4, otherwise
        // postListUpdate.
        if (Math.abs(viewListener.fromIndex - viewListener.toIndex) > 1) {
            viewListener.view.adapter.postChapterLoaded(chapters);
        } else {
            if (viewListener.mode == 1 ||viewListener.mode == 4) {
                viewListener.view.adapter.postChapterLoaded(chapters);
            } else {
                viewListener.view.adapter.postListUpdate(chapters);
            }
        }
        // The resolved adapter position, not toIndex, drives updateIndex and the current item, and
        // is passed as the second argument to onSuccess.
        int index = LiteReaderView.resolveIndex(viewListener.view, viewListener.toIndex, viewListener.offset);
        viewListener.view.updateIndex(index);
        // The old current item must be saved as previous before it is overwritten with the item at
        // the new position.
        if (viewListener.view.trackPages) {
            viewListener.view.previousItem = viewListener.view.currentItem;
            viewListener.view.currentItem = viewListener.view.adapter.getItemAtIndex(index);
        }
        if (viewListener.listener != null) {
            viewListener.listener.onSuccess(viewListener.toIndex, index);
        }
        // Pages are refreshed last, after the adapter, index and listener have all been updated.
        viewListener.view.refreshPages();
    }
}
