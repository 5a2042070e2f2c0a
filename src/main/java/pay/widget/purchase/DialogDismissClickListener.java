/*
 * Click handler that dismisses the dialog held by the given ContainerDialog; the BuyDialog
 * argument is not stored.
 */
package pay.widget.purchase;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final ContainerDialog holder;

    public DialogDismissClickListener(ContainerDialog holder, BuyDialog dialog) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.dialog.dismiss();
    }
}
