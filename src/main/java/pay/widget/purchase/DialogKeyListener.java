/*
 * Closes the holder's dialog on release of the Back or Menu key and consumes that event.
 */
package pay.widget.purchase;

import android.view.KeyEvent;
import android.view.View;

public class DialogKeyListener implements View.OnKeyListener {
    public final ContainerDialog holder;

    public DialogKeyListener(ContainerDialog holder, BuyDialog dialog) {
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 1 is ACTION_UP, and codes 4 and 82 are KEYCODE_BACK and KEYCODE_MENU; key-down
        // and other keys return false.
        if (event.getAction() != 1 || (keyCode != 4 && keyCode != 82)) {
            return false;
        }
        this.holder.dialog.dismiss();
        return true;
    }
}
