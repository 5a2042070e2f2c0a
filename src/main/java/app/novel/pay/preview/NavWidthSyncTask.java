/*
 * Makes the cell1 tag icon at least as wide as its text; getWidth is 0 before layout, so run it
 * afterwards.
 */
package app.novel.pay.preview;

import novel.pay.preview.PayPreviewPanel;

/**
 * 将文本宽度同步为图标的最小宽度。
 */
public class NavWidthSyncTask implements Runnable {
    public final PayPreviewPanel payPage;

    @Override
    public void run() {
        payPage.cell1TagIcon.setMinimumWidth(payPage.cell1TagText.getWidth());
    }

    public NavWidthSyncTask(PayPreviewPanel payPage){
        this.payPage = payPage;
    }
}
