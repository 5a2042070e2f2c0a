/*
 * Runs with the price answer of a finished purchase, unless the screen is closing. The answer is
 * first stored for the book. The adapter then takes the new chapter states, so bought chapters
 * become readable. The remembered ids are cleared, and only after that is the download called.
 */
package impl.common.novel.feature.download.activity;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import core.common.novel.pay.price.PriceInfo;
import impl.common.novel.feature.download.list.helper.DownloadHelper;

/** The chapters are bought: they may be kept now, and the picked ones download. */
public class BuyOkHandler implements Runnable {
    public final NovelDownloadListActivity activity;
    public final PriceInfo info;

    public BuyOkHandler(NovelDownloadListActivity activity, PriceInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        DownloadHelper.setPriceInfo(NovelDownloadListActivity.bookIdOf(activity), info);
        activity.adapter.applyPriceInfo(info);
        activity.lastChapterIds = null;
        NovelDownloadListActivity.callDownloadFreeChapters(activity);
    }
}
