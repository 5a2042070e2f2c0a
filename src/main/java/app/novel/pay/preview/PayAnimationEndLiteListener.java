/*
 * Makes the same end-of-animation choice as PayAnimationEndListener, except that the full-hide
 * path skips hideMutiChapters. A VISIBLE discount view with discountShown returns to the
 * multi-chapter view. Otherwise, a VISIBLE half-buy view in back-arrow mode returns there and
 * clears the back-arrow flag. Failing both, the discount, account and half-buy views are set GONE
 * (8) and hideHalfBuy runs.
 */
package app.novel.pay.preview;

import android.view.animation.Animation;

import novel.pay.preview.PayPreviewPanel;

public class PayAnimationEndLiteListener implements Animation.AnimationListener {
    public final PayPreviewPanel pageView;

    public PayAnimationEndLiteListener(PayPreviewPanel payPreviewPanel) {
        this.pageView = payPreviewPanel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.pageView.discountInfoView == null || this.pageView.discountInfoView.getVisibility() != 0 || !this.pageView.discountShown) {
            // Reached when the discount view is absent, not VISIBLE (0), or discountShown is
            // false.
            if (this.pageView.halfBuyRoot == null || this.pageView.halfBuyRoot.getVisibility() != 0 || !this.pageView.backArrowMode) {
                if (this.pageView.discountInfoView != null) {
                    this.pageView.discountInfoView.setVisibility(8);
                }
                if (this.pageView.accountInfoView != null) {
                    this.pageView.accountInfoView.setVisibility(8);
                }
                if (this.pageView.halfBuyRoot != null) {
                    this.pageView.halfBuyRoot.setVisibility(8);
                }
                // hideMutiChapters is not called here, so the multi-chapter view keeps whatever
                // state it had.
                this.pageView.hideHalfBuy();
            } else {
                if (this.pageView.buyMutiView != null) {
                    this.pageView.buyMutiView.setVisibility(0);
                }
                if (this.pageView.halfBuyRoot != null) {
                    this.pageView.halfBuyRoot.setVisibility(8);
                }
                PayPreviewPanel.updateBackArrowFlag(this.pageView, false);
            }
        } else {
            if (this.pageView.buyMutiView != null) {
                this.pageView.buyMutiView.setVisibility(0);
            }
            if (this.pageView.discountInfoView != null) {
                this.pageView.discountInfoView.setVisibility(8);
            }
        }
    }
}
