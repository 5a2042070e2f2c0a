/*
 * Opens one chapter: it requests the chapter through the dispatcher's chapter handle, writes the
 * returned content to a temporary file, parses that file into a text model, and records the model
 * and the updated chapter data in the store. When the stored catalog is not cached, the catalog
 * delivered with the chapter replaces it and the chapter's index is looked up again in that
 * catalog. Completion codes here: 0 with the index on success, 1 for missing setup or bad results,
 * 2 when the handle reports status 2, 3 after cancellation, and 4 when the temp write returns -2
 * or parsing throws.
 */
package app.reader.load;

import android.content.Context;
import android.text.TextUtils;

import app.reader.chapter.ChapterEntry;
import app.reader.chapter.ReadProgress;

import app.reader.model.TextModelLoader;

import app.pagination.state.BookContent;

import novel.core.lib.common.book.Logger;
import infra.content.data.value.Catalog;
import infra.content.data.value.ContentItem;

import app.reader.core.api.task.ChapterTaskHandle;
import app.reader.core.api.task.ReaderTask;
import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * Downloads and parses a single chapter's content, building its text model.
 */
public class ChapterOpenTask extends ReaderTask {
    public Book book;
    public int chapterIndex;
    public String chapterFile;
    public BookContent store;
    public String chapterId;
    public String chapterTitle;

    public ChapterOpenTask(Context context, String bookId, Book book, int chapterIndex,
                    String chapterId, String chapterTitle, String chapterFile,
                    BookContent content, Callback callback) {
        super(context, bookId, callback);
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.chapterFile = chapterFile;
        this.store = content;
    }

    @Override
    public void execute() {
        prepareCache();
        ReaderDispatcher ld = Logger.getLogHelper(context);
        if (ld == null) {
            complete(1);
            return;
        }
        ChapterTaskHandle session = ld.handle;
        if (session == null) {
            complete(1);
            return;
        }
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            complete(1);
            return;
        }
        if (store == null) {
            complete(1);
            return;
        }
        ChapterCatalog catalog = ((CatalogHolder) store).catalog;
        if (catalog == null) {
            complete(1);
            return;
        }
        if (chapterIndex < 0 || chapterIndex >= catalog.chapters.size()) {
            complete(1);
            return;
        }
        // A stored catalog that is not cached makes this true; it is passed to open, and the code
        // below then works on a catalog rebuilt from the delivered one.
        boolean needFetch = !catalog.cached;
        ReadProgress progress = book.createBookInfo();
        Catalog fetchedCatalog = new Catalog(catalog.bookId, catalog.cached, catalog.source);
        ChapterEntry entry = new ChapterEntry(chapterId, chapterTitle, null, chapterFile);
        // The status and results checked below are read from the handle after this call.
        session.open(progress, fetchedCatalog, entry, needFetch);

        if (cancelled) {
            complete(3);
            return;
        }
        // Status 2 passes through as its own completion code; any other non-zero status becomes 1.
        if (session.status != 0) {
            if (session.status == 2) {
                complete(2);
                return;
            }
            complete(1);
            return;
        }
        Object[] results = session.results;
        if (results == null || results.length <= 0 || !(results[0] instanceof ChapterEntry)) {
            complete(1);
            return;
        }
        ChapterEntry fetchedEntry = (ChapterEntry) results[0];
        ChapterCatalog activeCatalog = new ChapterCatalog();
        int index = chapterIndex;
        // Without a cached catalog, rebuild it from the catalog delivered with the chapter.
        if (needFetch) {
            Catalog apiCatalog = fetchedEntry.source;
            if (apiCatalog == null) {
                complete(1);
                return;
            }
            activeCatalog.bookId = apiCatalog.bookId;
            activeCatalog.source = apiCatalog.source;
            activeCatalog.displayName = book.getDisplayName();
            activeCatalog.readType = book.getReadType();
            activeCatalog.cached = apiCatalog.cached;
            for (int i = 0; i < apiCatalog.size(); i++) {
                ContentItem item = apiCatalog.get(i);
                if (item != null && !TextUtils.isEmpty(item.cid)) {
                    activeCatalog.addItem(item, book.getReadType());
                }
            }
            // A null item or one with an empty cid is skipped, and any skip fails the task, so
            // positions in the rebuilt catalog match the delivered one.
            if (activeCatalog.chapters.size() != apiCatalog.size()) {
                complete(1);
                return;
            }
            // The entry's bookId field serves as the chapter id here, and the index found replaces
            // the constructor's chapterIndex.
            String effectiveChapterId = fetchedEntry.bookId;
            index = ReaderTask.resolveIndex(activeCatalog, effectiveChapterId, false);
            if (index < 0) {
                complete(1);
                return;
            }
        }
        String effectiveChapterId = fetchedEntry.bookId;
        // The same bookId field is needed later to build the model path, so an empty one fails the
        // task in both cases.
        if (TextUtils.isEmpty(effectiveChapterId)) {
            complete(1);
            return;
        }
        ChapterCatalog.ChapterItem chapterItem;
        if (needFetch) {
            chapterItem = activeCatalog.getItem(index);
        } else {
            chapterItem = catalog.getItem(index);
        }
        if (chapterItem == null) {
            complete(1);
            return;
        }
        String title = chapterItem.title;
        String chapterUrl = fetchedEntry.chapterUrl;
        // The current time in milliseconds names the temporary file, which is deleted again on
        // every path after the write.
        String tempName = String.valueOf(System.currentTimeMillis());
        int writeStatus = ReaderTask.writeTempChapter(tempName, title, chapterUrl);
        // Any negative status fails the task: -2 completes with 4, other values with 1.
        if (writeStatus < 0) {
            ReaderTask.deleteTempChapter(tempName);
            if (writeStatus == -2) {
                complete(4);
                return;
            } else {
                complete(1);
                return;
            }
        }
        // The model path combines the read type, the novel id, the resolved index and a key built
        // from the chapter id.
        String host = ReaderTask.fileKey(effectiveChapterId);
        String filePath = ReaderTask.buildPath(book.getReadType(), book.getNovelId(), index, host);
        Book tempBook = new Book(ZLFile.createFileByPath(ReaderTask.tempPath(tempName)), filePath);
        ZLTextModel textModel = null;
        try {
            // Any exception from parsing completes the task with 4 after the temporary file is
            // removed.
            textModel = TextModelLoader.load(tempBook, true).getTextModel();
        } catch (Exception e) {
            ReaderTask.deleteTempChapter(tempName);
            complete(4);
            return;
        }
        ReaderTask.deleteTempChapter(tempName);
        // Cancellation after parsing drops the model, and nothing is written to the store.
        if (cancelled) {
            complete(3);
            return;
        }
        if (textModel == null) {
            complete(1);
            return;
        }
        // For a rebuilt catalog, the store reloads and saves it before it is persisted; otherwise
        // the stored catalog is updated and persisted in place.
        if (needFetch) {
            activeCatalog.setChapter(index, fetchedEntry, title, fetchedEntry.contentKey, -1L, book.getReadType(), chapterItem.getPrice(), "1");
            ((CatalogHolder) store).reload();
            ((CatalogHolder) store).save(activeCatalog);
            activeCatalog.dirty = true;
            activeCatalog.persist(book.getNovelId(), book.getReadType());
        } else {
            catalog.setChapter(index, fetchedEntry, title, fetchedEntry.contentKey, -1L, book.getReadType(), chapterItem.getPrice(), "1");
            catalog.persist(book.getNovelId(), book.getReadType());
        }
        ((CatalogHolder) store).setTextModel(index, 1, textModel, book.getReadType(), filePath, null);
        ((CatalogHolder) store).markNovelReady(book.getNovelId(), book.getReadType());
        ((CatalogHolder) store).setState(index, 1, BookContent.LoadState.READY);
        // In the rebuilt case this index may differ from the chapterIndex passed in.
        complete(0, index);
    }
}
