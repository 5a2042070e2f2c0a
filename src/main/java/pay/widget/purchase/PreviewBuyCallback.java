/*
 * Receives the batch price preview requested by onChapterRefresh. A failure posts a network-error
 * toast task. A success casts the result to ChapterPreview and posts ChapterPreviewUpdater.
 */
package pay.widget.purchase;

import app.core.net.AdLoadCallback;

import app.core.lib.pay.model.ChapterPreview;

public class PreviewBuyCallback implements AdLoadCallback {

    public final PayMultiViewActionListener outer;

    public PreviewBuyCallback(PayMultiViewActionListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure() {
        AdEventBus.post(new NetworkErrorToastTask(this));
    }

    @Override
    public void onSuccess(Object object) {
        final ChapterPreview preview = (ChapterPreview) object;
        AdEventBus.post(new ChapterPreviewUpdater(this, preview));
    }
}
