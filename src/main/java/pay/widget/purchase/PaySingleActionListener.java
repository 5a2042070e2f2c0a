/*
 * Preview-panel listener for the single-chapter view that ignores the count and price events.
 * Showing the multi panel requests single-pay info for the current chapter, answered by
 * SingleBuyCallback. Showing the half-buy panel starts a bean purchase answered by
 * SingleBuyResultCallback.
 */
package pay.widget.purchase;

import android.text.TextUtils;

import novel.pay.preview.PayPreviewPanel;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.pay.preview.PayManager;
import novel.util.NovelUtils;
import reader.core.lib.common.request.BeanBuyRequest;
import app.core.net.BuyRequest;

public class PaySingleActionListener implements PayPreviewPanel.PayPreviewListener {
    public final PaySingleView view;

    public PaySingleActionListener(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onChapterSelected(int count) {
    }

    @Override
    public void onChapterRefresh(int count) {
    }

    @Override
    public void onChapterPriceChanged(int chapterCount) {
    }

    @Override
    public void onMutiPanelShown() {
        if (this.view.chapterEntry != null) {
            String cid = NovelUtils.getParam(this.view.chapterEntry.contentKey, "cid");
            // The chapter id is the "cid" parameter of contentKey, with the listener's cid as
            // fallback when that is empty.
            if (TextUtils.isEmpty(cid) && this.view.chapterEntry.listener != null) {
                cid = this.view.chapterEntry.listener.cid;
            }
            // The third argument is 1 when auto-buy is on and 0 otherwise.
            PayManager.getInstance().requestSinglePay(this.view.gid, cid, this.view.autoBuy ? 1 : 0, new SingleBuyCallback(this));
        }
    }

    @Override
    public void onHalfBuyPanelShown() {
        int amount = this.view.payInfo.price;
        PayPreviewPanel payPreviewPanel = this.view.previewPanel;
        // In back-arrow mode, a nonzero selection overrides the price; e.g. price 20 with 50
        // selected requests 50.
        if (payPreviewPanel != null && payPreviewPanel.backArrowMode && payPreviewPanel.getSelectedCount() != 0) {
            amount = this.view.previewPanel.getSelectedCount();
        }
        BuyRequest amountrequest = new BeanBuyRequest(amount);
        amountrequest.callback = new SingleBuyResultCallback(this, amount);
        amountrequest.execute();
    }
}
