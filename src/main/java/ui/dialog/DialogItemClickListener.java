/*
 * Handles a click on one item of a dialog button panel. It first announces the item's position as
 * a ButtonClickEvent on AdEventBus and then calls the item's own listener.
 */
package ui.dialog;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdDialog;

import pay.widget.purchase.AdEventBus;

public final class DialogItemClickListener implements View.OnClickListener {
    public final BdDialog.ButtonItem callback;
    public final BdDialog.ButtonPanel dialog;
    public final int position;

    public DialogItemClickListener(BdDialog.ButtonPanel buttonPanel, int position, BdDialog.ButtonItem buttonItem) {
        this.dialog = buttonPanel;
        this.position = position;
        this.callback = buttonItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The event is posted before the listener runs, and even when no listener is set; the
        // dialog is not dismissed here.
        AdEventBus.post(new ButtonClickEvent(this.dialog.owner.dialog, this.position));
        BdDialog.OnItemClickListener listener = this.callback.onClickListener;
        if (listener != null && listener != null) {
            listener.onClick(view);
        }
    }
}
