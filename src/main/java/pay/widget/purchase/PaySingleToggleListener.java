/*
 * Flips the single view's auto-buy flag on click, saves it through BeanManager and refreshes the
 * auto-buy view; only switching it on is reported to PurchaseTracker.
 */
package pay.widget.purchase;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.core.util.BeanManager;
import reader.core.lib.speech.player.ui.stats.pay.PurchaseTracker;

public class PaySingleToggleListener implements View.OnClickListener {
    public final PaySingleView view;

    public PaySingleToggleListener(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PaySingleView.setAutoBuy(this.view, !this.view.autoBuy);
        // Read after setAutoBuy, so the saved value is the flipped one.
        BeanManager.setAutoBuy(this.view.autoBuy);
        this.view.updateAutoBuyView();
        if (this.view.autoBuy) {
            PurchaseTracker.getInstance().reportAutoBuyEnabled();
        }
    }
}
