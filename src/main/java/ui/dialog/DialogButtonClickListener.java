/*
 * Turns a click on a dialog button into a call to that button's item listener, if one is set,
 * followed by dismissal of the dialog that owns the button panel.
 */
package ui.dialog;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdAlertDialog;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final BdAlertDialog.ButtonItem callback;
    public final BdAlertDialog.ButtonPanel dialog;

    public DialogButtonClickListener(BdAlertDialog.ButtonPanel dialog, BdAlertDialog.ButtonItem buttonItem) {
        this.dialog = dialog;
        this.callback = buttonItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BdAlertDialog.OnItemClickListener listener = this.callback.onClickListener;
        if (listener != null && listener != null) {
            listener.onClick(view);
        }
        // Dismissal runs after the listener, and it runs whether or not a listener exists, so
        // every button closes the dialog.
        this.dialog.owner.dismiss();
    }
}
