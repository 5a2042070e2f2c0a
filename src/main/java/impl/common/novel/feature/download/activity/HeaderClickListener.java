/*
 * A click on the floating header opens or closes whichever section the screen currently marks as
 * its own. With no current section, the click is ignored.
 */
package impl.common.novel.feature.download.activity;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The floating section header: its section opens or closes. */
public class HeaderClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public HeaderClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentSection != null) {
            activity.adapter.toggleExpanded(activity.currentSection);
        }
    }
}
