package app.reader.load;

import android.content.Context;
import android.text.TextUtils;

import app.reader.chapter.ReadProgress;

import novel.core.lib.common.book.Logger;

import app.reader.core.api.task.ReaderTask;
import app.reader.core.api.task.TaskHandle;

import org.geometerplus.fbreader.book.Book;

/**
 * Fetches book metadata from the reader data store.
 */
public class BookInfoTask extends ReaderTask {
    public Book book;

    public BookInfoTask(Context context, String bookId, Book book, Callback callback) {
        super(context, bookId, callback);
        this.book = book;
    }

    /**
     * Completes with status 1 on missing setup, a non-zero status, or no ReadProgress in the results.
     */
    @Override
    public void execute() {
        ReaderDispatcher ld = Logger.getLogHelper(context);
        if (ld == null) {
            complete(1);
            return;
        }
        TaskHandle session = ld.handle;
        if (session == null) {
            complete(1);
            return;
        }
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            complete(1);
            return;
        }

        ReadProgress progress = book.createBookInfo();
        if (session.callback != null) {
            session.callback.loadBookInfo(session.taskId(), progress);
            session.release();
        }

        // With status 0 but no ReadProgress in the results, the task completes with status 1.
        if (session.status == 0) {
            Object[] results = session.results;
            if (results != null && results.length > 0 && results[0] instanceof ReadProgress) {
                ReadProgress info = (ReadProgress) results[0];
                complete(0, info);
            } else {
                complete(1);
            }
        } else {
            complete(1);
        }
    }
}
