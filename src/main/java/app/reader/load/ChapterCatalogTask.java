/*
 * Refreshes the stored chapter catalog: it asks the dispatcher's callback for catalog updates,
 * then merges the returned items into the stored catalog by chapter key. Existing keys are updated
 * in place, new keys are added, and the catalog is saved only when the chapter count grew. It
 * completes with 0 and TRUE plus the previous size when chapters were added, and with 0 and FALSE
 * when nothing was added or the fetch failed. It completes with 1 only when setup is missing,
 * which also marks the store as needing reload.
 */
package app.reader.load;

import android.content.Context;
import android.text.TextUtils;

import app.reader.chapter.ReadProgress;

import app.pagination.state.BookContent;

import novel.core.lib.common.book.Logger;
import infra.content.data.value.Catalog;
import infra.content.data.value.ContentItem;

import app.reader.core.api.task.ReaderTask;
import app.reader.core.api.task.TaskHandle;
import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;

import org.geometerplus.fbreader.book.Book;

/**
 * Refreshes the chapter catalog from the data layer and merges the fetched chapters into the stored catalog.
 */
public class ChapterCatalogTask extends ReaderTask {
    public Book book;
    public BookContent store;

    public ChapterCatalogTask(Context context, String bookId, Book book, BookContent content, Callback callback) {
        super(context, bookId, callback);
        this.book = book;
        this.store = content;
    }

    @Override
    public void execute() {
        prepareCache();
        ReaderDispatcher ld = Logger.getLogHelper(context);
        if (ld == null) {
            ((CatalogHolder) store).needsReload = true;
            complete(1);
            return;
        }
        TaskHandle session = ld.handle;
        if (session == null) {
            ((CatalogHolder) store).needsReload = true;
            complete(1);
            return;
        }
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            ((CatalogHolder) store).needsReload = true;
            complete(1);
            return;
        }

        ChapterCatalog existingCatalog = ((CatalogHolder) store).catalog;
        Catalog fetchedCatalog = null;
        // When a catalog is already stored, the request carries its book id and cached flag, with
        // the source replaced by the last chapter's content key, or an empty string when there is
        // no last item.
        if (existingCatalog != null) {
            fetchedCatalog = new Catalog(existingCatalog.bookId, existingCatalog.cached, existingCatalog.source);
            ChapterCatalog.ChapterItem last = existingCatalog.getItem(existingCatalog.chapters.size() - 1);
            fetchedCatalog.source = last != null ? last.contentKey : "";
        }

        ReadProgress progress = book.createBookInfo();
        if (session.callback != null) {
            // The status and results read below come from this call on the shared handle.
            session.callback.loadCatalogUpdate(session.taskId(), progress, fetchedCatalog);
            session.release();
        }

        boolean handled = false;
        if (session.status == 0) {
            Object[] results = session.results;
            if (results != null && results.length > 0 && results[0] instanceof Catalog) {
                Catalog newCatalog = (Catalog) results[0];
                ChapterCatalog chapterCatalog = ((CatalogHolder) store).catalog;
                // With no stored catalog yet, the fetched chapters start a new one for the book.
                if (chapterCatalog == null) {
                    chapterCatalog = new ChapterCatalog(book.getNovelId(), book.getDisplayName(), 0, book.getReadType(), null, false);
                }
                if (newCatalog != null && newCatalog.size() != 0) {
                    // The size before merging is kept so that growth can be detected and passed on
                    // as the second completion value.
                    int previousSize = chapterCatalog.chapters.size();
                    int i = 0;
                    for (; i < newCatalog.size(); i++) {
                        ContentItem item = newCatalog.get(i);
                        if (item != null) {
                            String key = item.cid;
                            if (key != null && !TextUtils.isEmpty(key)) {
                                int index = -1;
                                int j = 0;
                                // A linear search by key, so merging n fetched items into m stored
                                // chapters costs up to n times m comparisons; if keys repeat, the
                                // first match wins.
                                for (; j < chapterCatalog.chapters.size(); j++) {
                                    ChapterCatalog.ChapterItem ci = chapterCatalog.getItem(j);
                                    String ck = ci.key;
                                    if (ck != null && ck.equals(key)) {
                                        index = j;
                                        break;
                                    }
                                }
                                BookContent.BookFormatKind rt = book.getReadType();
                                // Stored keys a and b with fetched keys b and c update b and add
                                // c, so the size goes from 2 to 3 and the catalog is saved.
                                if (index != -1) {
                                    chapterCatalog.updateItem(index, item, rt);
                                } else {
                                    chapterCatalog.addItem(item, rt);
                                }
                            }
                        }
                    }
                    // Only growth leads to a save; updates to existing chapters alone complete
                    // with FALSE and are not saved here.
                    if (chapterCatalog.chapters.size() > previousSize) {
                        chapterCatalog.dirty = true;
                        ((CatalogHolder) store).needsReload = false;
                        ((CatalogHolder) store).save(chapterCatalog);
                        complete(0, Boolean.TRUE, previousSize);
                    } else {
                        complete(0, Boolean.FALSE);
                    }
                } else {
                    complete(0, Boolean.FALSE);
                }
                handled = true;
            }
        }
        // A failed status or results without a Catalog still complete with 0 and FALSE, so the
        // caller sees no new chapters rather than an error.
        if (!handled) complete(0, Boolean.FALSE);
    }
}
