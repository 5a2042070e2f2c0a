/*
 * Fetches the chapter catalog through the dispatcher's task handle, turns the returned Catalog
 * into a ChapterCatalog, saves it into the store and completes with a chapter position from
 * resolveIndex. The callback's loadCatalog call runs first and leaves its status and results on
 * the shared handle, which the task reads afterwards. Status 1 covers missing setup, a failed or
 * empty fetch, and a conversion that dropped items; 3 follows cancellation; 4 follows when the
 * offline flag is set.
 */
package app.reader.load;

import android.content.Context;
import android.text.TextUtils;

import app.reader.chapter.NovelServiceLocator;

import app.pagination.state.BookContent;

import app.util.text.StringUtils;
import novel.core.lib.common.book.Logger;
import infra.content.data.value.Catalog;
import app.novel.ChapterMeta;
import infra.content.data.value.ContentItem;

import app.reader.core.api.task.ReaderTask;
import app.reader.core.api.task.TaskHandle;
import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;

import org.geometerplus.fbreader.book.Book;

/**
 * Fetches the chapter catalog from the data layer.
 */
public class CatalogFetchTask extends ReaderTask {
    public Book book;
    public BookContent store;

    public CatalogFetchTask(Context context, String bookId, Book book, BookContent content, Callback callback) {
        super(context, bookId, callback);
        this.book = book;
        this.store = content;
    }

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

        // The status and results checked below come from this call, so those reads must come after
        // it.
        if (session.callback != null) {
            session.callback.loadCatalog(session.taskId());
            session.release();
        }

        // Cancellation is checked only once the fetch has returned, so a cancelled task still
        // waits for it.
        if (cancelled) {
            complete(3);
            return;
        }

        boolean handled = false;
        if (session.status == 0) {
            Object[] results = session.results;
            if (results != null && results.length > 0 && results[0] instanceof Catalog) {
                long t1 = System.currentTimeMillis();
                Catalog fetched = (Catalog) results[0];

                ChapterCatalog catalog = new ChapterCatalog(
                        fetched.bookId,
                        book.getDisplayName(),
                        -1L,
                        book.getReadType(),
                        String.valueOf(fetched.version),
                        fetched.cached);

                for (int i = 0; i < fetched.size(); i++) {
                    ContentItem item = fetched.get(i);
                    if (item != null) {
                        ChapterMeta key = item.meta;
                        // An item's key is its meta key when meta is present, otherwise its cid;
                        // items with an empty key are not added.
                        String keyStr = key != null ? key.key : item.cid;
                        if (!TextUtils.isEmpty(keyStr)) {
                            catalog.addItem(item, book.getReadType());
                        }
                    }
                }

                long t2 = System.currentTimeMillis();
                StringUtils.log("s2 - catalog2ZLModelListDirectory--->").append(t2 - t1).toString();

                // Equal sizes mean no item was skipped; one dropped item leaves handled false and
                // the task completes with 1.
                if (fetched.size() == catalog.chapters.size()) {
                    if (NovelServiceLocator.getInstance(context).catalogDirty) {
                        ((CatalogHolder) store).reload();
                    }
                    if (!NovelServiceLocator.getInstance(context).offline) {
                        long t3 = System.currentTimeMillis();
                        StringUtils.log("s2 saveToPbFile --->").append(System.currentTimeMillis() - t3).toString();
                        catalog.dirty = true;
                        ((CatalogHolder) store).needsReload = false;
                        ((CatalogHolder) store).save(catalog);
                        // With 10 fetched chapters and a saved chapter index of 10, the index is
                        // past the end, so the book is flagged to go to the last chapter.
                        if (fetched.size() <= book.getChapterIndex()) {
                            book.setGotoLast(true);
                        }
                        // The value passed on is whatever resolveIndex returns for the book's
                        // chapter id and gotoLast flag.
                        complete(0, ReaderTask.resolveIndex(catalog, book.getChapterId(), book.getGotoLast()));
                    } else {
                        complete(4);
                    }
                    handled = true;
                }
            }
        }
        if (!handled) complete(1);
    }
}
