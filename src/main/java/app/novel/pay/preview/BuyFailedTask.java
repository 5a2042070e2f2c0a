/*
 * A Runnable for a failed purchase: it resets the manager's loading view and buy button, then
 * shows the novel_check_pay_status text.
 */
package app.novel.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import app.toast.ToastBuilder;

/**
 * A purchase from the pay preview was refused (or its request failed): the loading ends, the buy
 * button takes taps again and the reader is told the chapter still needs buying; it stays locked.
 */
public class BuyFailedTask implements Runnable {
    public final PayPreviewManager manager;

    public BuyFailedTask(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Either view may be null; each is skipped then, and the toast still shows.
        if (manager.loadingView != null) {
            manager.loadingView.setVisibility(View.GONE);
        }
        if (manager.submitButton != null) {
            // Lets the buy button take taps again so the reader can retry.
            manager.submitButton.setClickable(true);
        }
        ToastBuilder.makeFromResource(manager.context, R.string.novel_check_pay_status).show();
    }
}
