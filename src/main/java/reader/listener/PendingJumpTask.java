/*
 * Carries out a pending jump held in a LiteReaderView$p: LiteReaderView.resolveIndex turns its
 * this$0, val$c and val$e into an index, the view takes it through updateIndex, val$a is told, and
 * the pages refresh when refreshAfterJump is set.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView$p;

/**
 * Runs a pending jump: resolves the target position, moves there, then reports it.
 */
public class PendingJumpTask implements Runnable {
    public final LiteReaderView$p callback;
    public PendingJumpTask(LiteReaderView$p callback) {

        this.callback = callback;
    }
    @Override
    public void run() {
        int i = LiteReaderView.resolveIndex(this.callback.this$0, this.callback.val$c, this.callback.val$e);
        // The view takes the index before val$a hears of it.
        this.callback.this$0.updateIndex(i);
        // The resolved position goes to the callback only when one was supplied.
        if (this.callback.val$a != null) {
            this.callback.val$a.onSuccess(this.callback.val$c, i);
        }
        if (this.callback.this$0.refreshAfterJump) {
            this.callback.this$0.refreshPages();
        }
    }
}
