/*
 * Applies loaded discount data to the pay preview dialog. The loading view is hidden on every run.
 * When there is data and an open dialog, the data is stored as discountData and the discount views
 * are refreshed. The custom input text is also filled when a count is already selected.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.discovery.novel.view.pay.DiscountLoadCallback;

import app.core.lib.pay.model.ChapterPreview;
import novel.pay.preview.PayPreviewPanel;

public class PayPreviewRunnable implements Runnable {
    public final DiscountLoadCallback owner;
    public final ChapterPreview info;

    public PayPreviewRunnable(DiscountLoadCallback ownerRef, ChapterPreview chapterPreview) {
        this.owner = ownerRef;
        this.info = chapterPreview;
    }

    @Override
    public void run() {
        PayPreviewManager payPreviewManager = this.owner.manager;
        // Hidden before the null check, so a load that returns no data still removes the loading
        // view.
        payPreviewManager.loadingView.setVisibility(8);
        if (this.info != null) {
            PayPreviewPanel payPreviewPanel = payPreviewManager.buyDialog;
            if (payPreviewPanel != null) {
                PayPreviewPanel.PayPreviewMode payPreviewMode = PayPreviewPanel.PayPreviewMode.MUTIBUY;
                payPreviewPanel.discountData = this.info;
                // payPreviewMode is always MUTIBUY here, so this check reduces to info being
                // non-null.
                if (payPreviewMode == PayPreviewPanel.PayPreviewMode.MUTIBUY && this.info != null) {
                    payPreviewPanel.refreshDiscountViews();
                    if (payPreviewPanel.currentIndex != 0) {
                        payPreviewPanel.setSelfInputText(this.info.selfInputText);
                    }
                }
            }
        }
    }
}
