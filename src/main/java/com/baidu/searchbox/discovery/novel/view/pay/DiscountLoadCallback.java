/*
 * Adds no members of its own and only passes the manager to its parent, so everything it does
 * comes from ToastCallback.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

/**
 * The typed count's price callback of the pay preview's panel (PayPreviewManager.onChapterRefresh):
 * its answer goes to the panel (PayPreviewRunnable), a failure to the toast (NetworkErrorToastTask).
 */
public abstract class DiscountLoadCallback extends PayPreviewManager.ToastCallback {

    public DiscountLoadCallback(PayPreviewManager manager) {
        super(manager);
    }
}
