/*
 * Chapter load callback tied to an activity and a position; on success it asks the activity's
 * chapterLoader to load again from one position earlier.
 */
package reader.listener;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import reader.ChapterLoader;
import app.pagination.model.PageData;

import java.util.List;

public class ChapterCallback implements ChapterLoader.Callback {
    public final LiteReaderActivity activity;
    public final int position;

    public ChapterCallback(LiteReaderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(List<PageData> chapters) {
        // Example: position 5 calls load(4, 2, null, null); the pages passed in are not used.
        this.activity.chapterLoader.load(this.position - 1, 2, null, null);
    }

    @Override
    public void onError(String msg) {
        // no op
    }
}
