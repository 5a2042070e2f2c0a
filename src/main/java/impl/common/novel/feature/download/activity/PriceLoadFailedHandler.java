/*
 * Runs when the price request fails. The remembered ids are cleared so the same picks can ask
 * again, the price area is bound with no price, and a network toast shows, even while the screen
 * is finishing.
 */
package impl.common.novel.feature.download.activity;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.toast.ToastBuilder;

/** The price could not be had: the user is told, and the same picks may ask again. */
public class PriceLoadFailedHandler implements Runnable {
    public final NovelDownloadListActivity activity;

    public PriceLoadFailedHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lastChapterIds = null;
        NovelDownloadListActivity.callBindPriceInfo(activity, null);
        ToastBuilder.makeFromResource(activity, R.string.novel_download_list_toast_failed_network).show();
    }
}
