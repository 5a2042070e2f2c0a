/*
 * Every tick posts a new PayPreviewDismissTask, and the finish posts a PayPreviewResetTask. Both
 * go through the manager's mainHandler, so the pay preview is changed only on that handler's
 * thread.
 */
package app.novel.pay.preview;

import android.os.CountDownTimer;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/** The buy-more offer's countdown on the pay preview: each tick refreshes it, the end removes the offer. */
public class BonusCountDownTimer extends CountDownTimer {
    public final PayPreviewManager manager;

    public BonusCountDownTimer(PayPreviewManager manager, long millisInFuture, long countDownInterval) {
        // millisInFuture is the total length and countDownInterval the gap between ticks, as
        // CountDownTimer takes them.
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        manager.mainHandler.post(new PayPreviewDismissTask(this));
    }

    @Override
    public void onFinish() {
        manager.mainHandler.post(new PayPreviewResetTask(this));
    }
}
