/*
 * Runs once a purchase is refused. It forgets the remembered chapter ids so the same picks can be
 * priced again, then shows the failure toast. The adapter and its picks are left as they were.
 */
package impl.common.novel.feature.download.activity;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.toast.ToastBuilder;

/** The purchase was refused (billing answers unpaid): the chapters stay to buy, nothing downloads. */
public class BuyFailHandler implements Runnable {
    public final NovelDownloadListActivity activity;

    public BuyFailHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lastChapterIds = null;
        ToastBuilder.makeFromResource(activity, R.string.novel_download_list_toast_buy_failed).show();
    }
}
