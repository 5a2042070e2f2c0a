/*
 * One-shot timer task that ends ToastController's display period: it posts a cancel of the
 * controller's toast and stops the repeat timer so no further repeat tasks run.
 */
package app.novel.reader.bonus;

import android.widget.Toast;

import java.util.TimerTask;

import pay.widget.purchase.AdEventBus;

public class ToastHideTask extends TimerTask {

    public final ToastController toastController;

    public ToastHideTask(ToastController controller) {
        this.toastController = controller;
    }

    @Override
    public void run() {
        AdEventBus.post(new ToastCancelRunnable(toastController, this.toastController.toast));
        if (this.toastController.repeatTimer != null) {
            this.toastController.repeatTimer.cancel();
        }
    }
}
