/*
 * Handles the buttons on the error view shown by ShowRetryTask. Retry and retry-again both reload
 * the activity with arguments null and 2, and the settings action opens settings. Each of these
 * does nothing when the view has no activity, and dismiss and shown events are ignored.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import reader.chaptermenu.PageErrorView;

public class RetryClickListener2 implements PageErrorView.PageErrorListener {
    public final ShowRetryTask owner;

    public RetryClickListener2(ShowRetryTask owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        LiteReaderActivity activity = owner.view.activity;
        if (activity != null) {
            activity.reload(null, 2);
        }
    }

    @Override
    public void onRetryAgain() {
        LiteReaderActivity activity = owner.view.activity;
        if (activity != null) {
            activity.reload(null, 2);
        }
    }

    @Override
    public void onOpenSettings() {
        LiteReaderActivity activity = owner.view.activity;
        if (activity != null) {
            activity.openSettings();
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onErrorShown() {
    }
}
