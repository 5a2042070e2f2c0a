/*
 * Hands a purchase result to the pay preview panel. The panel is reached through the callback's
 * outer view: the task stores the result on it and then rebinds the half-screen buy view with the
 * callback's amount. Being a Runnable, it runs wherever the caller posts it.
 */
package pay.widget.purchase;

import novel.pay.preview.PayPreviewPanel;
import reader.core.lib.common.model.BuyResult;

/** The charge packages for the listen screen's several chapters: they fill the pay panel's charge view. */
public class BeanChargeResultTask implements Runnable {
    public final BeanChargeCallback host;
    public final BuyResult result;

    public BeanChargeResultTask(BeanChargeCallback host, BuyResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void run() {
        PayPreviewPanel panel = host.outer.view.previewPanel;
        // A null result, or a panel that is gone, leaves everything unchanged. Otherwise the
        // result is assigned first, so it is already in place when bindHalfBuyView runs.
        if (result != null && panel != null) {
            panel.buyResult = result;
            panel.bindHalfBuyView(host.amount);
        }
    }
}
