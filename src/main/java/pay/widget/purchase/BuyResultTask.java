/*
 * Applies a bean purchase result from SingleBuyResultCallback to the single view's preview panel:
 * stores the result and rebinds the half-buy view with the request's amount, skipping a null
 * result or missing panel.
 */
package pay.widget.purchase;

import novel.pay.preview.PayPreviewPanel;

import reader.core.lib.common.model.BuyResult;

public class BuyResultTask implements Runnable {
    public final SingleBuyResultCallback host;

    public final BuyResult result;

    public BuyResultTask(SingleBuyResultCallback host, BuyResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            PayPreviewPanel panel = host.host.view.previewPanel;
            if (panel != null) {
                panel.buyResult = result;
                panel.bindHalfBuyView(host.amount);
            }
        }
    }
}
