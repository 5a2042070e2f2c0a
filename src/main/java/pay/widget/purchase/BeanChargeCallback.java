/*
 * Receives the outcome of a bean purchase started from the multi-chapter view. A failure shows the
 * network-error toast at once. A success casts the result to BuyResult and posts a
 * BeanChargeResultTask carrying it.
 */
package pay.widget.purchase;

import app.toast.ToastBuilder;

import reader.core.lib.common.model.BuyResult;
import app.core.net.AdLoadCallback;

public class BeanChargeCallback implements AdLoadCallback {

    public final PayMultiViewActionListener outer;

    /**
     * Bean amount the request was built with, kept for the posted result task.
     */
    public final int amount;

    public BeanChargeCallback(PayMultiViewActionListener outer, int amount) {
        this.outer = outer;
        this.amount = amount;
    }

    @Override
    public void onFailure() {
        ToastBuilder.makeText(outer.view.getContext(), "网络异常，请稍后再试")
                .showCustom();
    }

    @Override
    public void onSuccess(Object object) {
        BuyResult afterBuy = (BuyResult) object;
        AdEventBus.post(new BeanChargeResultTask(this, afterBuy));
    }
}
