/*
 * Posted task that shows the reader view's error page for the stored index unless the adapter is
 * loading. The error view is created and added to the reader view once, then reused. Each run
 * makes it visible, passes it the index and attaches a RetryClickListener2 that reloads the
 * activity.
 */
package reader.listener;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import reader.chaptermenu.PageErrorView;

/**
 * ShowRetryTask
 * 显示加载失败的重试页
 */
public class ShowRetryTask implements Runnable{

    public final LiteReaderView view;
    public final int index;

    public ShowRetryTask(LiteReaderView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {

        // A null adapter does not block the error page; only a set loading flag does.
        if ((view.adapter != null) && (view.adapter.loadingFlag)) {
            //正在加载
            return;
        }

        if (view.errorView == null) {
            boolean onWifiCache = LiteReaderView.isWifiCache(view);
            view.errorView = new PageErrorView(view.getContext(), onWifiCache);
            view.addView(view.errorView);
        }

        view.errorView.setVisibility(View.VISIBLE);
        view.errorView.showError(index);
        view.errorView.setOnErrorRetryListener(new RetryClickListener2(this));
    }

}
