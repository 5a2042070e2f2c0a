/*
 * On every scroll callback, whatever the distance or direction, asks the screen to update its
 * floating section header so it stays in step with the list.
 */
package impl.common.novel.feature.download.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The list moved: the floating section header follows. */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final NovelDownloadListActivity activity;

    public ScrollListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.updateStickyHeader();
    }
}
