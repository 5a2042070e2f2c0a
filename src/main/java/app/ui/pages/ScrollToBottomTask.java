/*
 * Runnable that scrolls the tail panel close to the bottom of its content, updates its layout and
 * stores the content's measured height in the size holder.
 */
package app.ui.pages;

public class ScrollToBottomTask implements Runnable {
    public final boolean animate;
    public final NovelAdTailPanel host;
    public final int offset;

    @Override
    public void run() {
        // The target is the measured height minus twice the offset; for example, a height of 1200
        // and an offset of 50 scroll to 1100.
        this.host.scrollAnimated(this.host.contentView.getMeasuredHeight() - (this.offset << 1), 1000, this.animate, 300);

        this.host.updateLayout();
        this.host.sizeHolder.height = this.host.contentView.getMeasuredHeight();
    }

    public ScrollToBottomTask(NovelAdTailPanel panel, int paramInt, boolean paramBoolean) {
        this.host = panel;
        this.offset = paramInt;
        this.animate = paramBoolean;
    }
}
