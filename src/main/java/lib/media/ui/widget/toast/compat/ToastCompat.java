/*
 * The factory builds the platform toast right away, and show() displays it on request.
 */
package lib.media.ui.widget.toast.compat;

import android.content.Context;
import android.widget.Toast;

/** A short toast of a text or a string resource. */
public class ToastCompat {
    /**
     * Built once, so show() can be called again for the same toast; Toast.makeText must be called
     * on a thread with a Looper.
     */
    public final Toast toast;

    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat fromRes(Context context, int resId) {
        return new ToastCompat(Toast.makeText(context, resId, Toast.LENGTH_SHORT));
    }

    public static ToastCompat fromText(Context context, CharSequence text) {
        return new ToastCompat(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }
}
