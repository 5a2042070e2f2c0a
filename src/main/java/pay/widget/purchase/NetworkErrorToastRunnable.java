/*
 * Task that shows the network-error toast through ResourceUtils; the callback passed in is not
 * used.
 */
package pay.widget.purchase;

import app.browser.sailor.adapter.ResourceUtils;

public class NetworkErrorToastRunnable implements Runnable {
    public NetworkErrorToastRunnable(SingleBuyCallback outer) {
    }

    @Override
    public void run() {
        ResourceUtils.showToast("网络异常，请稍后再试");
    }
}
