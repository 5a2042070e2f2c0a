/*
 * Runnable that shows its toast when run and ignores a null toast; ToastController posts it
 * through AdEventBus.
 */
package app.novel.reader.bonus;

import android.widget.Toast;

public class ToastShowRunnable implements Runnable {

    public final Toast toast;

    public ToastShowRunnable(ToastController controller, Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        if (null != this.toast) {
            this.toast.show();
        }
    }
}
