/*
 * Makes the cell2 tag icon at least as wide as its text; getWidth is 0 before layout, so run it
 * afterwards.
 */
package app.novel.pay.preview;

import novel.pay.preview.PayPreviewPanel;

/**
 * 同步文本及其图标宽度.
 */
public class Cell2WidthSyncTask implements Runnable{
    public final PayPreviewPanel payPage;

    @Override
    public void run() {
        payPage.cell2TagIcon.setMinimumWidth(payPage.cell2TagText.getWidth());
    }

    public Cell2WidthSyncTask(PayPreviewPanel payPage) {
        this.payPage = payPage;
    }
}
