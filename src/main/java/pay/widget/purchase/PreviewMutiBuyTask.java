/*
 * Task posted by SingleBuyCallback that binds the received MultiBuyInfo to the single view's
 * preview panel in MUTIBUY mode; a null info or missing panel does nothing.
 */
package pay.widget.purchase;

import novel.pay.preview.PayPreviewPanel;

import app.core.lib.pay.model.MultiBuyInfo;

public class PreviewMutiBuyTask implements Runnable {
    public final SingleBuyCallback host;

    public final MultiBuyInfo info;

    public PreviewMutiBuyTask(SingleBuyCallback host, MultiBuyInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void run() {
        if (info != null) {
            if (host.host.view.previewPanel != null) {
                host.host.view.previewPanel
                        .bindPayData(info, PayPreviewPanel.PayPreviewMode.MUTIBUY);
            }
        }
    }
}
