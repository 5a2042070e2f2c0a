/*
 * Makes the halfCell6 tag icon at least as wide as its text; getWidth is 0 before layout.
 */
package app.novel.pay.preview;

import novel.pay.preview.PayPreviewPanel;

public class HalfCell6WidthSyncTask implements Runnable{
    public final PayPreviewPanel payPage;

    @Override
    public void run() {
        payPage.halfCell6TagIcon.setMinimumWidth(payPage.halfCell6TagText.getWidth());
    }

    public HalfCell6WidthSyncTask(PayPreviewPanel payPage) {
        this.payPage = payPage;
    }
}
