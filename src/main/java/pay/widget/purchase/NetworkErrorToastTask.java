/*
 * Task posted by PreviewBuyCallback on failure that shows the network-error toast with the
 * multi-chapter view's context.
 */
package pay.widget.purchase;

import app.toast.ToastBuilder;

public class NetworkErrorToastTask implements Runnable {
    public final PreviewBuyCallback outer;

    public NetworkErrorToastTask(PreviewBuyCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ToastBuilder.makeText(outer.outer.view.getContext(), "网络异常，请稍后再试")
                .showCustom();
    }
}
