/*
 * Runnable, posted by ReaderTouchListener after a mostly vertical drag, that asks Logger whether
 * the reader list is at its top or bottom. For each edge reached, it notifies the view's
 * edgeListener if one is set. The two checks are independent, so both callbacks can fire in one
 * run.
 */
package reader.listener;

import novel.core.lib.common.book.Logger;

public class ScrollStateTask implements Runnable{
    public final ReaderTouchListener host;

    public ScrollStateTask(ReaderTouchListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (Logger.isAtTop(this.host.view.recyclerView)) {
            if (this.host.view.edgeListener != null) {
                this.host.view.edgeListener.onReachTop();
            }
        }
        if (Logger.isAtBottom(this.host.view.recyclerView)) {
            if (this.host.view.edgeListener != null) {
                this.host.view.edgeListener.onReachBottom();
            }
        }
    }
}
