/*
 * Shared count-down created on first use; getInstance is synchronized so only one instance is
 * made. reset cancels any timer and clears the pause flag and the time left.
 */
package impl.client.novel.story.ad.banner;

import android.os.CountDownTimer;
import java.util.concurrent.atomic.AtomicLong;

/** The count-down to the reader's next banner ad: paused when the reader pauses, reset when it closes. */
public class BannerCountDown {
    public static BannerCountDown sInstance;
    public CountDownTimer timer;
    public boolean paused;
    public final AtomicLong leftTime = new AtomicLong();

    public static synchronized BannerCountDown getInstance() {
        if (sInstance == null) {
            sInstance = new BannerCountDown();
        }
        return sInstance;
    }

    public void reset() {
        if (timer != null) {
            // Cancelled before the reference is dropped, so a running timer does not keep firing.
            timer.cancel();
            timer = null;
        }
        paused = false;
        leftTime.set(0);
    }
}
