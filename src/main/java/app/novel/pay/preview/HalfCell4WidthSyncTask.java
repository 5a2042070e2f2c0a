/*
 * Makes the halfCell4 tag icon at least as wide as its text; getWidth is 0 before layout.
 */
package app.novel.pay.preview;

import novel.pay.preview.PayPreviewPanel;

public class HalfCell4WidthSyncTask implements Runnable{
    public final PayPreviewPanel payPage;

    @Override
    public void run() {
        payPage.halfCell4TagIcon.setMinimumWidth(payPage.halfCell4TagText.getWidth());
    }

    public HalfCell4WidthSyncTask(PayPreviewPanel payPage) {
        this.payPage = payPage;
    }
}
