/*
 * Gives the tag image at index a minimum width equal to the width of the tag text at the same
 * index when the task runs; index must be valid in both arrays.
 */
package app.novel.pay.preview;

import novel.pay.preview.PayPreviewPanel;

public class ImageMinWidthTask implements Runnable {
    public final PayPreviewPanel pageView;
    public final int index;

    public ImageMinWidthTask(PayPreviewPanel payPreviewPanel, int index) {
        this.pageView = payPreviewPanel;
        this.index = index;
    }

    @Override
    public void run() {
        this.pageView.tagImageViews[this.index].setMinimumWidth(this.pageView.tagTextViews[this.index].getWidth());
    }
}
