/*
 * Answers preview-panel events for the multi-chapter buy view by turning them into PayManager
 * requests. Requests that carry a chapter id take the "cid" parameter of chapterEntry.contentKey,
 * or the cid of chapterEntry.listener when that is empty. Selecting a count buys directly, and a
 * refresh asks for a batch price preview answered by PreviewBuyCallback. A price change opens the
 * half-buy panel, the multi panel fetches buy info through MultiBuyInfoCallback, and the half-buy
 * panel starts a bean purchase answered by BeanChargeCallback.
 */
package pay.widget.purchase;

import android.text.TextUtils;
import android.view.ViewGroup;

import novel.pay.preview.PayPreviewPanel;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.reader.chapter.ChapterEntry;
import app.novel.pay.preview.PayManager;
import novel.util.NovelUtils;
import reader.core.lib.common.request.BeanBuyRequest;
import app.core.net.BuyRequest;
import app.novel.ChapterMeta;

public class PayMultiViewActionListener implements PayPreviewPanel.PayPreviewListener {
    public final PayMultiView view;

    public PayMultiViewActionListener(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onChapterSelected(int count) {
        // Buy mode becomes "all" even when chapterEntry is null and no request follows.
        PayMultiView.setBuyMode(this.view, "all");
        if (this.view.chapterEntry != null) {
            String cid = NovelUtils.getParam(this.view.chapterEntry.contentKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                if (this.view.chapterEntry.listener != null) {
                    cid = this.view.chapterEntry.listener.cid;
                }
            }
            // count is the number of chapters chosen in the view; cid can still be empty if
            // neither source had one.
            PayManager.getInstance().buyChapter(this.view.gid, cid, this.view.chapterEntry, count, 0);
        }
    }

    @Override
    public void onChapterRefresh(int count) {
        if (this.view.chapterEntry != null) {
            String cid = NovelUtils.getParam(this.view.chapterEntry.contentKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                if (this.view.chapterEntry.listener != null) {
                    cid = this.view.chapterEntry.listener.cid;
                }
            }
            // The preview returns through PreviewBuyCallback, which posts ChapterPreviewUpdater to
            // store it on the view.
            PayManager.getInstance().requestBatchPay(this.view.gid, cid, 0, count, new PreviewBuyCallback(this));
        }
    }

    @Override
    public void onChapterPriceChanged(int chapterCount) {
        PayMultiView.setBuyMode(this.view, "all");
        if (this.view.chapterEntry != null) {
            if (TextUtils.isEmpty(NovelUtils.getParam(this.view.chapterEntry.contentKey, "cid"))) {
                ChapterMeta meta = this.view.chapterEntry.listener;
                if (meta != null) {
                    String cid = meta.cid;
                }
            }
            // Records chapter buy type, book id and chapter count on the shared PayManager
            // instance before the panel is shown.
            PayManager.getInstance().payMode = 1;
            PayManager instance = PayManager.getInstance();
            ChapterEntry chapterEntry = this.view.chapterEntry;
            long gid = this.view.gid;
            instance.chapterInfo = chapterEntry;
            instance.buyType = "chapter";
            instance.aGid = gid;
            instance.chapterCount = chapterCount;
            // The panel is created on first use, attached to the view's container, and reused
            // afterwards.
            if (this.view.previewPanel == null) {
                this.view.previewPanel = new PayPreviewPanel(this.view.getContext(), (ViewGroup) this.view.container, this.view.panelListener);
            }
            // Both settings are written on every show, so a reused panel never keeps earlier
            // values.
            this.view.previewPanel.backArrowMode = false;
            this.view.previewPanel.pageName = "multi_purchase";
            this.view.previewPanel.showPanel(PayPreviewPanel.PayPreviewMode.HALFBUY, this.view.payInfo);
        }
    }

    @Override
    public void onMutiPanelShown() {
        String cid = NovelUtils.getParam(this.view.chapterEntry.contentKey, "cid");
        if (TextUtils.isEmpty(cid) && this.view.chapterEntry.listener != null) {
            cid = this.view.chapterEntry.listener.cid;
        }
        // The reply is handled by MultiBuyInfoCallback.
        PayManager.getInstance().requestSinglePay(this.view.gid, cid, 0, new MultiBuyInfoCallback(this));
    }

    @Override
    public void onHalfBuyPanelShown() {
        // Defaults to the chapter price; a positive getNeedChargeBeans() result replaces it, e.g.
        // price 30 with 12 needed requests 12.
        int amount = this.view.payInfo.price;
        int need = this.view.getNeedChargeBeans();
        if (need > 0) {
            amount = need;
        }
        BuyRequest request = new BeanBuyRequest(amount);
        request.callback = new BeanChargeCallback(this, amount);
        request.execute();
    }
}
