/*
 * Handles a tap on the toast's click area by calling the caller's toast listener, if any. It then
 * cancels whichever toasts ToastHelper last showed: the custom one through its weak reference and
 * the system one directly.
 */
package ui.toast;

import android.view.View;
import android.widget.Toast;

import com.baidu.android.ext.widget.toast.ToastCustom;

import java.lang.ref.WeakReference;

import widget.toast.ClickableToast;

public final class ToastClickListener implements View.OnClickListener {
    public final ClickableToast.OnToastClickListener callback;

    public ToastClickListener(ClickableToast.OnToastClickListener listener) {
        this.callback = listener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ClickableToast.OnToastClickListener listener = this.callback;
        if (listener != null) {
            listener.onToastClick();
        }
        // The custom toast may already have been collected, so both the reference and its target
        // are checked.
        WeakReference<ToastCustom> weakReference = ToastHelper.customToast;
        if (weakReference != null) {
            ToastCustom toastCustom = weakReference.get();
            if (toastCustom != null) {
                toastCustom.cancel();
            }
        }
        Toast toast = ToastHelper.systemToast;
        if (toast != null) {
            toast.cancel();
        }
    }
}
