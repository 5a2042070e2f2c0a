/*
 * Calls the caller's toast listener, if any, when its view is clicked, and then cancels the
 * current custom and system toasts through ToastHelper.cancelToast.
 */
package ui.toast;

import android.view.View;

import widget.toast.ClickableToast;

public final class ToastDismissListener implements View.OnClickListener {
    public final ClickableToast.OnToastClickListener callback;

    public ToastDismissListener(ClickableToast.OnToastClickListener listener) {
        this.callback = listener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ClickableToast.OnToastClickListener listener = this.callback;
        if (listener != null) {
            listener.onToastClick();
        }
        ToastHelper.cancelToast();
    }
}
