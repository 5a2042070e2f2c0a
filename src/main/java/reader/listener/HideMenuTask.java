/*
 * Runnable that removes the bottom loading item from the view's adapter when it is shown. It then
 * clears the flag, so a second run removes nothing.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class HideMenuTask implements Runnable {
    public final LiteReaderView view;

    public HideMenuTask(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (this.view.bottomLoadingShown) {
            this.view.adapter.updateBottomLoading(ChapterAdapter.LoadAction.remove);
            this.view.bottomLoadingShown = false;
        }
    }
}
