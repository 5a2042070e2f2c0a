/*
 * Handles clicks in the multi-chapter view. A click on one of the five count options selects it by
 * index 0 to 4. A click on the buy button is recorded with PurchaseHelper, which works out the
 * count and mode. Mode 1 shows loading and buys through previewListener, any other mode opens the
 * charge panel, and each outcome reports a VIP or non-VIP click. Clicks on any other view are
 * ignored.
 */
package pay.widget.purchase;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.example.novelaarmerge.R;

import app.core.lib.common.media.player.PlayerManager;
import reader.core.lib.speech.player.ui.PurchaseHelper;
import reader.core.lib.speech.player.ui.stats.pay.PurchaseTracker;

public class PayMultiViewClickListener implements View.OnClickListener {
    public final PayMultiView view;

    public PayMultiViewClickListener(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Defaults to 1, so a secondOption click falls through to selectOption(1) without a branch
        // of its own.
        int i = 1;
        if (v == this.view.firstOption) {
            i = 0;
        } else if (v != this.view.secondOption) {
            if (v == this.view.thirdOption) {
                i = 2;
            } else if (v == this.view.fourthOption) {
                i = 3;
            } else if (v == this.view.fifthOption) {
                i = 4;
            } else {
                if (v == this.view.buyButton) {
                    int position = -1;
                    boolean singleMode = true;
                    PurchaseHelper.getInstance().onBuyClicked();
                    if (this.view.selectedOption != null) {
                        // A selected option supplies both count and mode; e.g. count 10 with mode
                        // 1 buys 10 chapters directly.
                        position = this.view.selectedOption.count;
                        singleMode = this.view.selectedOption.mode == 1;
                    } else if (this.view.buyCount > 0) {
                        // With no option selected, a typed count is used and its mode comes from
                        // chapterPreview; without a preview it is not single mode.
                        position = this.view.buyCount;
                        singleMode = this.view.chapterPreview != null && this.view.chapterPreview.mode == 1;
                    } else {
                        // Nothing chosen: position stays -1, so the purchase is skipped below.
                        singleMode = false;
                    }
                    boolean isVip = PlayerManager.getInstance().isVip();
                    String enterCid = "";
                    // Only a positive count goes on; an option with count 0 also ends with nothing
                    // done.
                    if (position > 0) {
                        if (singleMode) {
                            this.view.loadingView.setMsg(R.string.novel_pay_preview_loading_text);
                            this.view.loadingView.setVisibility(View.VISIBLE);
                            this.view.previewListener.onChapterSelected(position);
                            PurchaseTracker payTracker = PurchaseTracker.getInstance();
                            if (isVip) {
                                enterCid = "buy_chapters_vip";
                            } else {
                                enterCid = "buy_chapters";
                            }
                            payTracker.reportClick(enterCid);
                            return;
                        }
                        // Any mode other than 1 sends the same count to onChapterPriceChanged
                        // instead of buying.
                        this.view.previewListener.onChapterPriceChanged(position);
                        PurchaseTracker payTracker2 = PurchaseTracker.getInstance();
                        if (isVip) {
                            enterCid = "charge_buy_vip";
                        } else {
                            enterCid = "charge_buy";
                        }
                        payTracker2.reportClick(enterCid);
                        return;
                    }
                }
                // Unknown views and buy clicks without a positive count return here without
                // selecting.
                return;
            }
        }
        // Only the five option views reach this call.
        this.view.selectOption(i, false);
    }
}
