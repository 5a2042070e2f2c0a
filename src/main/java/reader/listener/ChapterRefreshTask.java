/*
 * Runnable that calls refreshChapter on the target's this$0 with the target's val$c, so the
 * refresh happens only when the task is run.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView$t;

public class ChapterRefreshTask implements Runnable{
    public final LiteReaderView$t target;

    public ChapterRefreshTask(LiteReaderView$t target) {
        this.target = target;
    }

    @Override
    public void run() {
        this.target.this$0.refreshChapter(this.target.val$c);
    }
}
