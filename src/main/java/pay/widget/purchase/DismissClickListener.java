/*
 * Click handler that dismisses the BuyDialog it was built with.
 */
package pay.widget.purchase;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final BuyDialog dialog;

    public DismissClickListener(BuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
