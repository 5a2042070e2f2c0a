/*
 * Counts a value down by one on each main-handler tick, reposting itself after 1 ms until the
 * value reaches zero, and then calls the host layer's updateCloseButton with false.
 */
package app.novel.ad.jili.click;

import support.ui.anim.util.InterpolatorFactory;

public class CountdownRunnable implements Runnable {

    public final AdJiliVideoLayer host;
    public volatile boolean cancelled;
    public long remainingTime = 0L;

    public CountdownRunnable(AdJiliVideoLayer host, long remainingTime) {
        this.host = host;
        this.remainingTime = remainingTime;
        // The runnable starts cancelled, so run() only removes itself from the handler until a
        // caller clears this flag.
        this.cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            InterpolatorFactory.getMainHandler().removeCallbacks(this);
            return;
        }
        remainingTime -= 1L;
        // A start value of zero or less is clamped to 0, so the first tick ends the countdown.
        if (remainingTime < 0) {
            remainingTime = 0;
        }
        if (remainingTime > 0) {
            InterpolatorFactory.getMainHandler().postDelayed(this, 1L);
        } else {
            InterpolatorFactory.getMainHandler().removeCallbacks(this);
            host.updateCloseButton(false);
        }
    }
}
