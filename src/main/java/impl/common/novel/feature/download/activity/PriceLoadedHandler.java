/*
 * Applies a price answer, unless the screen is closing, in a fixed order. The answer is stored for
 * the book, and the adapter copies each chapter's state from it and redraws. Then the screen's
 * price area is bound, and the submit button is updated with the adapter's picks and that same
 * answer.
 */
package impl.common.novel.feature.download.activity;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import core.common.novel.pay.price.PriceInfo;
import impl.common.novel.feature.download.list.helper.DownloadHelper;

/** The picked chapters' price: their states, the price, balance and button on the screen. */
public class PriceLoadedHandler implements Runnable {
    public final NovelDownloadListActivity activity;
    public final PriceInfo info;

    public PriceLoadedHandler(NovelDownloadListActivity activity, PriceInfo info) {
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
        NovelDownloadListActivity.callBindPriceInfo(activity, info);
        activity.updateSubmitButton(activity.adapter.getItems(), info);
    }
}
