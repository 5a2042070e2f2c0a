/*
 * Runs a reader task that turns a Book into a ReadProgress and hands it to the pending handle
 * reached through Logger.getLogHelper(context). When the book has a non-empty novel id, the
 * handle's callback receives the progress under the handle's key and the handle is finished. The
 * task completes with code 0 only if handle.resultCode is 0 and handle.args[0] is a ReadProgress.
 * Every other outcome sets failed on the repository and completes with code 1, so on those paths
 * the repository must be a CatalogHolder for the cast to succeed.
 */
package app.reader.load;

import android.content.Context;
import android.text.TextUtils;

import app.reader.core.api.task.ReaderTask;
import app.reader.core.api.task.TaskHandle;
import app.reader.catalog.CatalogHolder;

import app.reader.chapter.ReadProgress;

import sdk.novel.reader.api.CatalogDataCallback;
import novel.core.lib.common.book.Logger;

import app.pagination.state.BookContent;

import org.geometerplus.fbreader.book.Book;

public class BookTtsTask extends ReaderTask {
    public Book book;

    public BookContent repository;

    @Override
    public void run() {
        ReaderDispatcher rh = Logger.getLogHelper(context);

        if (rh != null) {
            TaskHandle handle = rh.handle;

            if (handle != null) {
                // A null book or an empty novel id skips the callback entirely and goes straight
                // to the failure below.
                if (book != null && !TextUtils.isEmpty(book.getNovelId())) {
                    ReadProgress info = book.createBookInfo();

                    CatalogDataCallback dataCallback = handle.callback;
                    if (dataCallback != null) {
                        dataCallback.onDataLoaded(handle.getKey(), info);
                        // The callback fires before resultCode is read, so it runs even when the
                        // task then reports failure.
                        handle.finish();
                    }

                    if (handle.resultCode == 0) {
                        Object[] args = handle.args;

                        // Success only completes when the first arg is a ReaderProgress; otherwise
                        // the failure path below marks the load as failed and completes with code 1.
                        if (args != null && args.length > 0) {
                            if (args[0] instanceof ReadProgress) {
                                complete(0, (ReadProgress) args[0]);
                                return;
                            }
                        }
                    } else {
                        CatalogHolder catalogHolder = (CatalogHolder) repository;
                        catalogHolder.failed = true;
                        complete(1);
                        return;
                    }
                    // No ReadProgress: falls through to the failure below.
                }

                CatalogHolder catalogHolder1 = (CatalogHolder) repository;
                catalogHolder1.failed = true;
                complete(1);
                return;
            }
        }

        CatalogHolder catalogHolder2 = (CatalogHolder) repository;
        catalogHolder2.failed = true;
        complete(1);
    }

    public BookTtsTask(Context context, String key, Book book, BookContent repository, Listener listener) {
        super(context, key, listener);
        this.book = book;
        this.repository = repository;
    }
}
