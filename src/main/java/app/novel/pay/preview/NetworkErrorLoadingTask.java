/*
 * Ends a failed load by hiding the manager's loading view, if any, and showing the network error
 * toast.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager.LoadingErrorCallback;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;

import app.toast.ToastBuilder;

public class NetworkErrorLoadingTask implements Runnable {
    public final LoadingErrorCallback outer;

    public NetworkErrorLoadingTask(LoadingErrorCallback outer){
        this.outer = outer;
    }

    @Override
    public void run() {
        LoadingView loadingView = outer.manager.loadingView;
        // The loading view may be null here, so it is checked; the toast is shown either way.
        if (null != loadingView) {
            loadingView.hide();
        }
        ToastBuilder.makeText(
                outer.manager.context, "网络异常，请稍后再试").show();
    }
}
