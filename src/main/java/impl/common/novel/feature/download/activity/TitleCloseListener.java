/*
 * A click on the title bar's close button finishes the download screen it was made for; nothing is
 * saved or cancelled first.
 */
package impl.common.novel.feature.download.activity;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The title bar's close: the list goes. */
public class TitleCloseListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public TitleCloseListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
