/*
 * Task that, when the BuyDialog's popup exists, first removes the dialog's target from ClickFilter
 * and then dismisses the popup.
 */
package pay.widget.purchase;

import app.novel.reader.bonus.ClickFilter;

public class DialogDismissTask implements Runnable {
    public final BuyDialog dialog;

    public DialogDismissTask(BuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (this.dialog.popup != null) {
            ClickFilter.remove(this.dialog.target);
            this.dialog.popup.dismiss();
        }
    }
}
