/*
 * Receives the buy info requested by onMutiPanelShown: a failure posts a network-error toast task,
 * and a success casts the result to MultiBuyInfo and posts PreviewMutiBuyTask.
 */
package pay.widget.purchase;

import app.core.net.AdLoadCallback;

import app.core.lib.pay.model.MultiBuyInfo;

public class SingleBuyCallback implements AdLoadCallback {

    public final PaySingleActionListener host;

    public SingleBuyCallback(PaySingleActionListener host) {
        this.host = host;
    }

    @Override
    public void onFailure() {
        AdEventBus.post(new NetworkErrorToastRunnable(this));
    }

    @Override
    public void onSuccess(Object object) {
        final MultiBuyInfo info;
        info = (MultiBuyInfo) object;
        AdEventBus.post(new PreviewMutiBuyTask(this
                , info));
    }
}
