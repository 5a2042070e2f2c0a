/*
 * Routes button events from an error page's PageErrorView. Retry and retry-again both pass the
 * stored page and position to the owner's current retry listener, which is cast to
 * ErrorRetryHandler. Close-reader and open-settings act on the reader activity, and dismiss does
 * nothing.
 */
package reader.page.holder;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.pagination.model.PageData;

import app.reader.menu.ReaderUtils;
import novel.lite.core.reader.view.page.ErrorRetryHandler;
import reader.chaptermenu.PageErrorView;

public class RetryClickListener implements PageErrorView.PageErrorListener {
    public final ErrorPageHolder owner;
    public final PageData data;
    public final int position;

    public RetryClickListener(ErrorPageHolder owner, PageData data, int position) {
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override // reader.chaptermenu.PageErrorView.PageErrorListener
    public void onRetry() {
        // The listener is read at click time rather than at construction, so a listener set after
        // bind is still used; a null listener makes the click do nothing.
        ErrorPageHolder.ErrorRetryListener retryListener = owner.listener;
        // The cast below requires the assigned listener to be an ErrorRetryHandler, or a
        // ClassCastException is thrown.
        if (retryListener != null) {
            ((ErrorRetryHandler) retryListener).retry(data, position);
        }
    }

    @Override // reader.chaptermenu.PageErrorView.PageErrorListener
    public void onCloseReader() {
        // Closing uses the activity from ReaderUtils, while opening settings goes through the
        // handler's host activity. Both do nothing when the activity is null.
        LiteReaderActivity activity = ReaderUtils.getActivity();
        if (activity != null) {
            activity.closeReader();
        }
    }

    @Override // reader.chaptermenu.PageErrorView.PageErrorListener
    public void onOpenSettings() {
        ErrorPageHolder.ErrorRetryListener retryListener = owner.listener;
        if (retryListener != null) {
            LiteReaderActivity activity = ((ErrorRetryHandler) retryListener).host.activity;
            if (activity != null) {
                activity.openSettings();
            }
        }
    }

    @Override // reader.chaptermenu.PageErrorView.PageErrorListener
    public void onRetryAgain() {
        ErrorPageHolder.ErrorRetryListener retryListener = owner.listener;
        if (retryListener != null) {
            ((ErrorRetryHandler) retryListener).retry(data, position);
        }
    }

    @Override // reader.chaptermenu.PageErrorView.PageErrorListener
    public void onDismiss() {

    }
}
