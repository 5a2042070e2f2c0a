/*
 * A click on the floating header's box passes the screen's current section to the adapter, which
 * picks all its chapters not yet kept or clears them. A click with no current section is ignored.
 */
package impl.common.novel.feature.download.activity;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The floating section header's box: all its chapters picked, or none. */
public class LeftIconListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public LeftIconListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentSection != null) {
            activity.adapter.toggleSection(activity.currentSection);
        }
    }
}
