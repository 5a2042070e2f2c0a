/*
 * Runnable that cancels its toast when run and does nothing if the toast is null.
 */
package app.novel.reader.bonus;

import android.widget.Toast;

public class ToastCancelRunnable implements Runnable {

    public final Toast toast;

    public ToastCancelRunnable(ToastController controller, Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        if (null != this.toast) {
            this.toast.cancel();
        }
    }
}
