/*
 * Makes the halfCell3 tag icon at least as wide as its text; getWidth is 0 before layout.
 */
package app.novel.pay.preview;

import novel.pay.preview.PayPreviewPanel;

public class HalfCell3WidthSyncTask implements Runnable{
    public final PayPreviewPanel payPage;

    @Override
    public void run() {
        payPage.halfCell3TagIcon.setMinimumWidth(payPage.halfCell3TagText.getWidth());
    }

    public HalfCell3WidthSyncTask(PayPreviewPanel payPage) {
        this.payPage = payPage;
    }
}
