package app.reader.load;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.reader.core.api.task.ReaderTask;
import app.reader.core.api.task.TaskHandle;
import novel.core.lib.common.book.Logger;

/**
 * Checks only that a dispatcher, a handle and a book with a novel id exist. It then triggers book
 * info creation and finishes with 0.
 */
public class BookCheckTask extends ReaderTask {
    public Book book;
    
    @Override 
    public void doInBackground() {
        ReaderDispatcher wrapper = Logger.getLogHelper(context);
        if (wrapper == null) {
            finish(1);
            return;
        }
        TaskHandle handle = wrapper.handle;
        if (handle == null) {
            finish(1);
            return;
        }
        if (this.book == null || TextUtils.isEmpty(book.getNovelId())) {
            finish(1);
            return;
        }
        // The returned info is discarded; the check has passed.
        book.createBookInfo();
        finish(0);
    }
    
    public BookCheckTask(Context mContext, String mQuerier, Book mBook, Listener mCallback) {
        super(mContext, mQuerier, mCallback);
        book = mBook;
    }
}
