/*
 * Keeps a toast up for a chosen duration. startTimers runs ToastRepeatTask at once and then every
 * 3500 ms. It also schedules a one-shot ToastHideTask after durationMs, which cancels the toast
 * and the repeat timer. cancelAll posts a cancel of the toast and stops both timers early.
 */
package app.novel.reader.bonus;

import android.widget.Toast;

import app.novel.NovelLog;

import java.util.Timer;

import pay.widget.purchase.AdEventBus;

public class ToastController {

    public int durationMs;
    public Toast toast;
    public Timer repeatTimer;
    public Timer delayTimer;


    public ToastController(Toast toast, int durationMs) {
        this.toast = toast;
        this.durationMs = durationMs;
    }

    /**
     * Shows the toast passed in, not the stored field, through a posted ToastShowRunnable.
     */
    public void showToast(Toast toast) {
        AdEventBus.post(new ToastShowRunnable(this, toast));
    }

    public void startTimers() {
        try {
            this.repeatTimer = new Timer();
            this.repeatTimer.schedule(new ToastRepeatTask(this), 0, 3500);
            this.delayTimer = new Timer();
            this.delayTimer.schedule(new ToastHideTask(this), this.durationMs);
        } catch (Exception e) {
            NovelLog.error(e.toString());
        }
    }

    public void cancelAll() {
        try {
            AdEventBus.post(new ToastCancelRunnable(this, this.toast));

            if (this.repeatTimer != null) {
                this.repeatTimer.cancel();
            }
            if (this.delayTimer != null) {
                this.delayTimer.cancel();
            }
        } catch (Exception e) {
            NovelLog.error(e.toString());
        }
    }
}
