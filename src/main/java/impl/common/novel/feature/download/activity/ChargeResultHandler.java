/*
 * Passes the charge result to the open purchase dialog and binds its half-screen view with the
 * amount still missing, total minus balance. Example: a total of 120 and a balance of 50 bind 70.
 * Without a price or its summary, 0 is bound. Nothing happens while the screen is closing or when
 * no dialog is open.
 */
package impl.common.novel.feature.download.activity;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import reader.core.lib.common.model.BuyResult;

/** The charge packages for the half-screen panel: it shows them for the beans still needed. */
public class ChargeResultHandler implements Runnable {
    public final NovelDownloadListActivity activity;
    public final BuyResult result;

    public ChargeResultHandler(NovelDownloadListActivity activity, BuyResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.purchaseDialog == null) {
            return;
        }
        activity.purchaseDialog.buyResult = result;
        activity.purchaseDialog.bindHalfBuyView(activity.priceInfo == null || activity.priceInfo.summary == null
                ? 0 : activity.priceInfo.summary.total - activity.priceInfo.balance);
    }
}
