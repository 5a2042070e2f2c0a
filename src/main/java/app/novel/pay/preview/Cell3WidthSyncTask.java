/*
 * Makes the cell3 tag icon at least as wide as its text; getWidth is 0 before layout.
 */
package app.novel.pay.preview;

import novel.pay.preview.PayPreviewPanel;

public class Cell3WidthSyncTask implements Runnable{
    public final PayPreviewPanel payPage;

    @Override
    public void run() {
        payPage.cell3TagIcon.setMinimumWidth(payPage.cell3TagText.getWidth());
    }

    public Cell3WidthSyncTask(PayPreviewPanel payPage) {
        this.payPage = payPage;
    }
}
