/*
 * Makes the cell4 tag icon at least as wide as its text; getWidth is 0 before layout.
 */
package app.novel.pay.preview;

import novel.pay.preview.PayPreviewPanel;

public class Cell4WidthSyncTask implements Runnable{
    public final PayPreviewPanel payPage;

    @Override
    public void run() {
        payPage.cell4TagIcon.setMinimumWidth(payPage.cell4TagText.getWidth());
    }

    public Cell4WidthSyncTask(PayPreviewPanel payPage) {
        this.payPage = payPage;
    }
}
