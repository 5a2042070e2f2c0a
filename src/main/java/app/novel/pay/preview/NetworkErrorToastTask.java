/*
 * Shows the network error toast with the outer callback manager's context, without touching any
 * loading view.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager.ToastCallback;

import app.toast.ToastBuilder;

public class NetworkErrorToastTask implements Runnable {
    public final ToastCallback outer;

    public NetworkErrorToastTask(ToastCallback outer){
        this.outer = outer;
    }

    @Override
    public void run() {
        ToastBuilder.makeText(
                outer.manager.context, "网络异常，请稍后再试").show();
    }
}
