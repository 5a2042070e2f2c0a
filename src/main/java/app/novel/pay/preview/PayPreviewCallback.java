/*
 * Connects PayManager results to a PayPreviewManager. A status goes to the manager's
 * handlePayStatus, and a failure is posted to its mainHandler as a BuyFailedTask. Pay info either
 * opens the half-buy dialog or buys the whole book.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import novel.pay.model.BuyMoreInfo;

public class PayPreviewCallback implements PayManager.PayCallback {
    public final PayPreviewManager previewManager;

    public PayPreviewCallback(PayPreviewManager payPreviewManager) {
        this.previewManager = payPreviewManager;
    }

    @Override
    public void onPayStatus(int status) {
        PayPreviewManager.handlePayStatus(this.previewManager, status);
    }

    @Override
    public void onPayFailed() {
        PayPreviewManager payPreviewManager = this.previewManager;
        payPreviewManager.mainHandler.post(new BuyFailedTask(payPreviewManager));
    }

    @Override
    public void onPayInfo(BuyMoreInfo info) {
        // The info argument is not read; the decision uses the manager's own buyMoreInfo, and
        // nothing happens when that is null.
        if (this.previewManager.buyMoreInfo == null) {
            return;
        }
        if (this.previewManager.buyMoreInfo.payType == 1) {
            PayManager.getInstance().buyBook(this.previewManager.gid);
            return;
        }
        // payMode 3 matches no retryPay branch, so a retry after this point does nothing.
        PayManager.getInstance().payMode = 3;
        PayManager.getInstance().setPayContext(this.previewManager.currentData, "", this.previewManager.gid);
        this.previewManager.showHalfBuyDialog(false, "chapter_purchase");
    }
}
