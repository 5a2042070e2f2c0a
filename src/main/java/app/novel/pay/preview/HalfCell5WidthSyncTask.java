/*
 * Makes the halfCell5 tag icon at least as wide as its text; getWidth is 0 before layout.
 */
package app.novel.pay.preview;

import novel.pay.preview.PayPreviewPanel;

public class HalfCell5WidthSyncTask implements Runnable{
    public final PayPreviewPanel payPage;

    @Override
    public void run() {
        payPage.halfCell5TagIcon.setMinimumWidth(payPage.halfCell5TagText.getWidth());
    }

    public HalfCell5WidthSyncTask(PayPreviewPanel payPage) {
        this.payPage = payPage;
    }
}
