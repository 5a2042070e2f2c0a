/*
 * Forwards a click on the select-all control to the screen's toggleSelectAll with true for both
 * flags. Whether all or none end up picked is decided there.
 */
package impl.common.novel.feature.download.activity;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** Select all (or none), as the user asked. */
public class SelectAllListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public SelectAllListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSelectAll(true, true);
    }
}
