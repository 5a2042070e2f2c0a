/*
 * Receives the outcome of the bean purchase started by onHalfBuyPanelShown. A failure shows the
 * network-error toast directly. A success casts the result to BuyResult and posts BuyResultTask.
 */
package pay.widget.purchase;

import reader.core.lib.common.model.BuyResult;
import app.core.net.AdLoadCallback;
import app.browser.sailor.adapter.ResourceUtils;

public class SingleBuyResultCallback implements AdLoadCallback {
    public final PaySingleActionListener host;

    /**
     * Amount the request was built with; BuyResultTask passes it to bindHalfBuyView.
     */
    public final int amount;

    public SingleBuyResultCallback(PaySingleActionListener host, int amount) {
        this.host = host;
        this.amount = amount;
    }

    @Override
    public void onFailure() {
        ResourceUtils.showToast("网络异常，请稍后再试");
    }

    @Override
    public void onSuccess(Object object) {
        final BuyResult afterBuy = (BuyResult) object;
        AdEventBus.post(new BuyResultTask(this, afterBuy));

    }
}
