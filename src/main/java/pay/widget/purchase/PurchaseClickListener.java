/*
 * Starts a charge from the multi-chapter view when clicked. The order comes from the selected
 * option, or else from the fetched chapter preview. With neither, or a null order, nothing
 * happens. Otherwise it marks the view as charging, starts a ChargeRequest carrying the order and
 * reports the click.
 */
package pay.widget.purchase;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import reader.core.lib.common.model.PurchaseOrder;
import reader.core.lib.common.model.charge.ChargeRequest;
import reader.core.lib.speech.player.ui.stats.pay.PurchaseTracker;

public class PurchaseClickListener implements View.OnClickListener {
    public final PayMultiView view;

    public PurchaseClickListener(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PurchaseOrder order = null;
        // A selected option wins even if its order is null; the preview is then not consulted.
        if (this.view.selectedOption != null) {
            order = this.view.selectedOption.order;
        } else if (this.view.chapterPreview != null) {
            order = this.view.chapterPreview.order;
        }
        if (order != null) {
            ChargeRequest request = new ChargeRequest();
            request.order = order;
            PayMultiView.setCharging(this.view, true);
            this.view.startCharge(request);
            PurchaseTracker.getInstance().reportChargeClick();
        }
    }
}
