/*
 * Chooses what the pay panel shows once an animation ends, based on which sub-view is open. An
 * open discount view with discountShown gives way to the multi-chapter view. Otherwise, an open
 * half-buy view in back-arrow mode returns to the multi-chapter view and clears that mode. Failing
 * both, every pay sub-view is hidden and both hideMutiChapters and hideHalfBuy run.
 */
package app.novel.pay.preview;

import android.view.animation.Animation;

import novel.pay.preview.PayPreviewPanel;

public class PayAnimationEndListener implements Animation.AnimationListener {
    public final PayPreviewPanel pageView;

    public PayAnimationEndListener(PayPreviewPanel payPreviewPanel) {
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
        // The first branch needs all three: a discount view, VISIBLE (0), and discountShown; if
        // any check fails, control falls to the else.
        if (this.pageView.discountInfoView == null || this.pageView.discountInfoView.getVisibility() != 0 || !this.pageView.discountShown) {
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
                // Unlike PayAnimationEndLiteListener, this path also calls hideMutiChapters before
                // hideHalfBuy.
                this.pageView.hideMutiChapters();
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
