/*
 * Runnable that sets canLoadPrev so earlier content can load again, and removes the top loading
 * item from the adapter when it is shown.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderHideTask implements Runnable{
    public final LiteReaderView view;
    public ReaderHideTask(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.canLoadPrev = true;
        if (this.view.topLoadingShown) {
            this.view.adapter.updateTopLoading(ChapterAdapter.LoadAction.remove);
        }
    }


}
