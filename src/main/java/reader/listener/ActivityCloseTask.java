/*
 * Runnable that closes the given activity's reader and then reports that activity as closed to the
 * ReaderManager singleton.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import reader.ReaderManager;

public class ActivityCloseTask implements Runnable{
    public final LiteReaderActivity activity;
    @Override
    public void run() {
        ReaderManager manager = ReaderManager.getInstance();
        this.activity.closeReader();

        // This call comes after closeReader has returned, so the manager is told only once closing
        // has run.
        manager.onReaderClosed(this.activity);
    }

    public ActivityCloseTask(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
