/*
 * Restores the saved position only when both the progress and the host callback exist; otherwise
 * the progress goes out unchanged. A null result, whether from no progress or from
 * restoreReadPosition, is sent as code 1 and anything else as code 0. Nothing is sent without a
 * data handle.
 */
package sdk.novel.reader.data.forward;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import app.reader.core.api.task.TaskHandle;
import lib.base.novel.app.AppHolder;

/**
 * Answers the engine's request for a book's information: the book with the reading position the
 * host saved for it (ReaderCallback.restoreReadPosition), through the data handle.
 */
public final class ChapterForwarder {
    private ChapterForwarder() {
    }

    public static void forward(long id, ReadProgress readProgress) {
        NovelServiceLocator locator = NovelServiceLocator.getInstance(AppHolder.appContext);
        ReaderCallback callback = locator.readerCallback;
        ReadProgress book = readProgress == null || callback == null ? readProgress : callback.restoreReadPosition(readProgress);
        TaskHandle handle = locator.dataHandle;
        if (handle != null) {
            handle.dispatchResult(id, book == null ? 1 : 0, new Object[]{book});
        }
    }
}
