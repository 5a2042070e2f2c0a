/*
 * Step countdown run on the main handler from InterpolatorFactory. While unpaused, each run takes
 * one step off timeRemaining and reposts itself after 1 ms; at zero it shows the owner's close
 * button.
 */
package novel.ad.tail;

import support.ui.anim.util.InterpolatorFactory;

public class RewardCountdown implements Runnable {

    public RewardCountdown(AdVideoLayer videoLayer, long timeRemaining) {
        this.owner = videoLayer;
        this.timeRemaining = 0L;
        this.paused = true;
        this.timeRemaining = timeRemaining;
    }

    public final AdVideoLayer owner;
    public long timeRemaining;
    public volatile boolean paused;

    @Override
    public void run() {
        // A paused run drops any pending callback and keeps timeRemaining, so resuming continues
        // from the same count.
        if (paused) {
            InterpolatorFactory.getMainHandler().removeCallbacks(this);
            return;
        }

        timeRemaining--;
        if (timeRemaining < 0L) {
            timeRemaining = 0L;
        }

        if (timeRemaining > 0L) {
            InterpolatorFactory.getMainHandler().postDelayed(this, 1L);
        } else {
            InterpolatorFactory.getMainHandler().removeCallbacks(this);
            owner.setCloseButtonState(true);
        }
    }
}
