/*
 * A timer task bound to one controller; each run reads the controller's current toast and passes
 * it back to showToast.
 */
package app.novel.reader.bonus;

import java.util.TimerTask;

/** Shows the controller's toast again, each time its repeat timer fires. */
public class ToastRepeatTask extends TimerTask {
    public final ToastController toastController;

    public ToastRepeatTask(ToastController controller) {
        this.toastController = controller;
    }

    @Override
    public void run() {
        toastController.showToast(toastController.toast);
    }
}
