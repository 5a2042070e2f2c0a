/*
 * Page-load listener that, after a successful load, asks the activity's chapter loader for the
 * chapter after position with a ChapterCallback; errors are ignored.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * Inserts a page after the given position once the chapter load succeeds.
 */
public class InsertPageCallback implements LiteReaderView.PageLoadListener {
    public final LiteReaderActivity.InsertHost host;
    public final int position;

    public InsertPageCallback(LiteReaderActivity.InsertHost host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onSuccess(int from, int to) {
        // from and to are unused; the target is always position + 1 in mode 1, e.g. position 4
        // loads 5.
        host.activity.chapterLoader.load(position + 1, 1, null,
                new ChapterCallback(host.activity, position));

    }

    @Override
    public void onError(int code, String msg) {

    }
}
