/*
 * Passes a dialog item's click straight on to a view click listener.
 */
package app.core.novel.platform.dialog;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdDialog;

/** A dialog's confirm button: its click goes to the listener given. */
public class ConfirmClickListener implements BdDialog.OnItemClickListener {
    public final View.OnClickListener listener;

    public ConfirmClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener is not null-checked, so a null given to the constructor fails here on the
        // first click.
        listener.onClick(view);
    }
}
