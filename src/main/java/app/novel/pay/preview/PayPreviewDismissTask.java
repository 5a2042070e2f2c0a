/*
 * Updates the bonus countdown on the pay preview for its BonusCountDownTimer, but only while the
 * preview view is attached to a window. Each run refreshes the countdown text. Once the countdown
 * is over, it cancels and clears the timer, hides the bonus views and refreshes the buy-more view.
 */
package app.novel.pay.preview;

import android.os.CountDownTimer;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayPreviewDismissTask implements Runnable {
    public final BonusCountDownTimer host;

    public PayPreviewDismissTask(BonusCountDownTimer timer) {
        this.host = timer;
    }

    @Override
    public void run() {
        PayPreviewManager payPreviewManager = this.host.manager;
        if (payPreviewManager.inflatedView != null && payPreviewManager.inflatedView.isAttachedToWindow()) {
            this.host.manager.updateCountdownText();
            if (this.host.manager.isCountdownOver()) {
                PayPreviewManager payPreviewManager2 = this.host.manager;
                CountDownTimer countDownTimer = payPreviewManager2.countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    // Clearing the field after cancel keeps a later run from cancelling the same
                    // timer again.
                    payPreviewManager2.countDownTimer = null;
                }
                PayPreviewManager.hideBonusViews(this.host.manager);
                this.host.manager.updateBuyMoreView();
            }
        }
    }
}
