/*
 * Applies a price preview fetched for the multi-chapter view. When both the preview and the
 * preview panel exist, it stores the preview and refreshes, then shows its price text unless
 * buyCount is zero.
 */
package pay.widget.purchase;

import app.core.lib.pay.model.ChapterPreview;

public class ChapterPreviewUpdater implements Runnable {
    public final PreviewBuyCallback outer;
    public final ChapterPreview info;

    public ChapterPreviewUpdater(PreviewBuyCallback outer, ChapterPreview info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void run() {
        if (info != null && outer.outer.view.previewPanel != null) {
            outer.outer.view.chapterPreview = info;
            outer.outer.view.refreshPreview();
            if (outer.outer.view.buyCount != 0) {
                outer.outer.view.updatePriceText(info.priceText);
            }
        }
    }
}
