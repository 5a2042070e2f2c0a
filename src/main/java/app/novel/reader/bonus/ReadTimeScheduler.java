/*
 * Chain of one-shot timer steps that counts a remaining time down through a list of thresholds.
 * Each scheduleNext finds the first threshold below the remaining time, schedules a
 * ReadTimeTickTask for the gap and subtracts that gap. The tick saves the new remaining value and
 * calls scheduleNext again. When no threshold lies below a positive remaining time, stop cancels
 * the timer.
 */
package app.novel.reader.bonus;

import java.util.Timer;

import app.novel.shelf.free.FreeInfoHolder;

public class ReadTimeScheduler {

    public FreeInfoHolder pendingReport;

    public static boolean scheduling = false;
    public long[] thresholds;
    public Timer timer;
    public long remainingTime;

    /**
     * For example, remaining 1000 with thresholds {600, 0} first waits 400 and leaves 600. It then
     * waits 600 and leaves 0, after which calls return at once. The first match in array order
     * wins.
     */
    public void scheduleNext() {
        if (remainingTime <= 0) {
            return;
        }
        long delay = -1L;
        if (remainingTime > 0 || thresholds.length > 0) {
            for (long threshold : thresholds) {
                if (remainingTime > threshold) {
                    delay = remainingTime - threshold;
                    break;
                }
            }
        }

        if (delay > 0 && null != this.timer) {
            scheduling = true;
            try {
                this.timer.schedule(new ReadTimeTickTask(this), delay);
            }catch (Exception e){
                e.printStackTrace();
            }

            remainingTime -= delay;
            return;
        }
        stop();
    }

    public ReadTimeScheduler(long remainingTime, long[] thresholds) {
        this.thresholds = thresholds;
        this.remainingTime = remainingTime;
        this.timer = new Timer();
    }

    public static ReadTimeScheduler instance;

    /**
     * The arguments take effect only on the first call; later calls return the existing scheduler
     * unchanged.
     */
    public static ReadTimeScheduler getInstance(long remainingTime, long[] thresholds) {
        if (instance == null) {
            synchronized (ReadTimeScheduler.class) {
                if (instance == null) {
                    instance = new ReadTimeScheduler(remainingTime, thresholds);
                }
            }
        }
        return instance;
    }

    public void stop() {
        scheduling = false;
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = null;
    }
}
