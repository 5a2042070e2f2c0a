/*
 * Refreshes the countdown, then hides the bonus views and updates the buy-more view; unlike
 * PayPreviewDismissTask, it does not check that the view is attached.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayPreviewResetTask implements Runnable {
    public final BonusCountDownTimer host;

    public PayPreviewResetTask(BonusCountDownTimer timer) {
        this.host = timer;
    }

    @Override
    public void run() {
        PayPreviewManager.refreshCountdown(this.host.manager);
        PayPreviewManager.hideBonusViews(this.host.manager);
        this.host.manager.updateBuyMoreView();
    }
}
