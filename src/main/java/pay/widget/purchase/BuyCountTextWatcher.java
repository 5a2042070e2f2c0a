/*
 * Validates the chapter count the user types into the multi-chapter view and keeps the view's buy
 * state in step with it. Each change first blanks the total to "--". It then either resets
 * buyCount, the total and the price text and disables the buy button, or, for a count from 1 to
 * maxCount, stores the count and asks previewListener for a fresh price preview. The button is
 * disabled on every reset path and while a preview is requested.
 */
package pay.widget.purchase;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class BuyCountTextWatcher implements TextWatcher {
    public final PayMultiView view;

    public BuyCountTextWatcher(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            PayMultiView.setTotalText(this.view, "--");
            // No text, no multi-buy info or a non-positive max count means nothing can be bought,
            // so everything resets; hideTip only runs when the button exists.
            if (s == null || this.view.multiBuyInfo == null || this.view.multiBuyInfo.maxCount <= 0) {
                this.view.buyCount = 0;
                PayMultiView.setTotalCount(this.view, 0);
                this.view.updatePriceText("");
                if (this.view.buyButton != null) {
                    PayMultiView.hideTip(this.view);
                    this.view.buyButton.setEnabled(false);
                    return;
                }
                return;
            }
            int maxBuyChaptercount = this.view.multiBuyInfo.maxCount;
            if (!TextUtils.isEmpty(s.toString())) {
                // Non-digit text or a number past int range makes parseInt throw
                // NumberFormatException, which the catch below turns into the same reset.
                int inputCount = Integer.parseInt(s.toString());
                // With maxCount 20, "0" or "25" resets here and "5" goes to the preview branch.
                if (inputCount <= 0 || inputCount > maxBuyChaptercount) {
                    this.view.buyCount = 0;
                    PayMultiView.setTotalCount(this.view, 0);
                    PayMultiView.hideTip(this.view);
                    this.view.updatePriceText("");
                    if (this.view.buyButton != null) {
                        this.view.buyButton.setEnabled(false);
                    }
                } else if (view.previewListener != null) {
                    view.buyCount = inputCount;
                    view.previewListener.onChapterRefresh(inputCount);
                    if (this.view.buyButton != null) {
                        this.view.buyButton.setEnabled(false);
                    }
                    // Remembers the count just sent for preview.
                    this.view.lastBuyCount = this.view.buyCount;
                }
                // Too-large input, e.g. "25" with a max of 20, is also handed to limitInput with
                // the max.
                if (inputCount > maxBuyChaptercount) {
                    PayMultiView.limitInput(this.view, maxBuyChaptercount);
                    return;
                }
                return;
            }
            // Empty text resets like the branch above, and also hides the hint and resets the
            // selection.
            this.view.buyCount = 0;
            PayMultiView.setTotalCount(this.view, 0);
            this.view.updatePriceText("");
            if (this.view.buyButton != null) {
                PayMultiView.hideTip(this.view);
                this.view.buyButton.setEnabled(false);
            }
            if (this.view.hintView != null) {
                this.view.hintView.setVisibility(View.INVISIBLE);
            }
            this.view.resetSelection();
        } catch (Exception e) {
            this.view.buyCount = 0;
            PayMultiView.setTotalCount(this.view, 0);
            this.view.updatePriceText("");
            if (this.view.buyButton != null) {
                if (this.view.tipView != null) {
                    this.view.tipView.setVisibility(View.GONE);
                }
                this.view.buyButton.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
