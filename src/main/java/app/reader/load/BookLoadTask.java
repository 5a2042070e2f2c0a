/*
 * Loads a book's text through the native model and fills the shared CatalogHolder with a chapter
 * catalog. When skipCache is false, it prefers a stored or cached catalog. doInBackground checks
 * the dispatcher, handle and novel id, then resolves the book file either from book.File or from a
 * path returned through the handle. It then takes one of three routes: a single pass over a fully
 * initialised model's directory, reuse of the cached chapter contents, or a batch loop over
 * TextModelLoader.refresh that runs until mInit is true. loadChapters and finishLoad push state
 * into the holder, and on failure they set failed and call finish themselves.
 */
package app.reader.load;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

import sdk.novel.reader.api.CatalogDataCallback;
import app.reader.catalog.BookDirectory;
import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;
import app.reader.catalog.ChapterContent;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.mode.ContentCallback;
import app.pagination.state.BookContent;
import app.pagination.state.BookContent.BookFormatKind;
import app.pagination.state.BookContent.LoadState;
import app.reader.model.TextModelLoader;
import app.reader.core.api.task.ReaderTask;
import app.reader.core.api.task.TaskHandle;
import novel.core.lib.common.book.Logger;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class BookLoadTask extends ReaderTask {
    public Book book;
    /**
     * Every use casts this to CatalogHolder, so any other BookContent subtype fails at the first
     * cast, including on the early-failure paths.
     */
    public BookContent bookSource;
    public TextModelLoader bookModel;
    /**
     * When true, both cache lookups and the cached-content reuse are skipped, and only the batch
     * loop builds the catalog.
     */
    public boolean skipCache;
    
    @Override 
    public void doInBackground() {
        prepare();
        ReaderDispatcher wrapper = Logger.getLogHelper(context);
        if (wrapper == null) {
            ((CatalogHolder) this.bookSource).failed = true;
            finish(1);
            return;
        }
        TaskHandle handle = wrapper.handle;
        if (handle == null) {
            ((CatalogHolder) this.bookSource).failed = true;
            finish(1);
            return;
        }
        if (this.book == null || TextUtils.isEmpty(book.getNovelId())) {
            ((CatalogHolder) this.bookSource).failed = true;
            finish(1);
            return;
        }
        // The stored catalog is checked before the cache entry, and every lookup uses the fixed
        // PLAIN_OFFLINE kind.
        boolean hit = false;
        BookFormatKind kind = BookFormatKind.PLAIN_OFFLINE;
        if (!skipCache) {
            hit = ((CatalogHolder) bookSource).hasCatalog(book.getNovelId(), kind);
            if (!hit) {
                hit = ((CatalogHolder) bookSource).hasCacheEntry(book.getNovelId(), kind);
            }
        }
        ChapterCatalog catalog = null;
        if (hit) {
            catalog = new ChapterCatalog();
            // If the catalog loads from neither store nor cache, hit is cleared so the code
            // rebuilds it below.
            if (!catalog.loadFromStore(book.getNovelId(), kind)) {
                if (!catalog.loadFromCache(book.getNovelId(), kind)) {
                    hit = false;
                    catalog = null;
                }
            }
        }
        String novelId = book.getNovelId();
        String path = null;
        ZLFile file = null;
        if (book.File != null) {
            path = book.File.getPath();
            file = book.File;
        } else {
            ReadProgress info = book.createBookInfo();
            if (handle.callback != null) {
                long requestId = handle.callbackId();
                CatalogDataCallback callback = handle.callback;
                if (callback != null)
                    callback.onResult(requestId, info);
                handle.clear();
            }
            if (handle.errorCode != 0) {
                ((CatalogHolder) this.bookSource).failed = true;
                finish(1);
                return;
            }
            if (handle.resultArgs != null && handle.resultArgs.length > 0 && handle.resultArgs[0] instanceof String)
                path = (String) handle.resultArgs[0];
            // path can still be null here when resultArgs held no string, so the result is checked
            // for null below.
            file = ZLFile.createFileByPath(path);
        }
        if (file == null) {
            ((CatalogHolder) this.bookSource).failed = true;
            finish(1);
            return;
        }
        // refBook keeps the resolved file and the original read position, and its novel id is
        // later swapped per cached content or per batch.
        Book refBook = new Book(file, novelId);
        refBook.setOldReadPosition(book.getOldReadPositionType(), book.getOldReadPosition());
        this.bookModel = new NativeBookModel(refBook, false);
        // This runs only when the first model is already fully initialised, so one directory pass
        // covers the whole book. A null directory falls through to the later branches.
        if (!hit && !skipCache && bookModel.mInit) {
            // No usable cached catalog: build one from the native model
            catalog = new ChapterCatalog(book.getNovelId(), bookModel.getBookName(), -1, kind, null, true);
            ((CatalogHolder) bookSource).attachCatalog(catalog);
            ZLTextModel textModel = bookModel.getTextModel();
            BookDirectory mCatalog = textModel.getBookDirectory();
            if (mCatalog != null) {
                // Copy chapter names into catalog
                for (int i=0; i < mCatalog.size(); ++i)
                    catalog.addChapter("", mCatalog.titleAt(i), path, -1, kind);
                if (loadChapters(catalog, textModel, kind, path, novelId, 0, bookModel.mInit))
                    finishLoad(catalog, true);
                // Returns whether or not loadChapters succeeded, because on failure it has already
                // called finish.
                return;
            }
        }
        
        // Each cached content gets its own model, loaded under content.id. Any missing content or
        // uninitialised model abandons reuse and drops to the batch loop. tcLength sums each
        // model's text length up to its paragraph count.
        if (hit && !skipCache) {
            int tcLength = 0;
            for (int i=0; i < ((CatalogHolder) bookSource).contents.size(); ++i) {
                ChapterContent content = ((CatalogHolder) bookSource).contentAt(i);
                if (content != null) {
                    refBook.setNovelId(content.id);
                    this.bookModel = new NativeBookModel(refBook, false);
                    ZLTextModel textModel = bookModel.getTextModel();
                    if (!bookModel.mInit || textModel == null) {
                        hit = false;
                        break;
                    }
                    tcLength += textModel.getTextLength(textModel.getParagraphsNumber());
                    content.model = textModel;
                } else {
                    hit = false;
                    break;
                }
            }
            if (hit) {
                ((CatalogHolder) bookSource).totalLength = tcLength;
                ((CatalogHolder) bookSource).attachCatalog(catalog);
                finishLoad(catalog, true);
                return;
            }
        }
        
        try {
            String ext = ReaderTask.parseAuxInfo(book.getAuxInfo());
            catalog = new ChapterCatalog(book.getNovelId(), bookModel.getBookName(), -1, kind, null, true);
            ((CatalogHolder) bookSource).attachCatalog(catalog);
            // The threshold is 0 for old position types 1 and 0 or for OFFLINE mode. Otherwise it
            // is 200, raised to 200 + chapterIndex only for type -1 with an offset like "3:12:40"
            // and an index above 200. For example, index 350 gives 550 and index 150 gives 200.
            if (book.getOldReadPositionType() == 1 || book.getOldReadPositionType() == 0 || loadMode == ContentCallback.OFFLINE)
                chapterThreshold = 0;
            else
                chapterThreshold = (book != null && book.getOldReadPositionType() == -1 && !TextUtils.isEmpty(book.getChapterOffset()) && Pattern.compile("\\d+:\\d+:\\d+").matcher(book.getChapterOffset()).matches() && book.getChapterIndex() > 200) ? (200 + book.getChapterIndex()) : 200;
            ((NativeBookModel) bookModel).setAnalyzeChapterThreshold(chapterThreshold);
            ((CatalogHolder) bookSource).loading = false;
            // chapterCount is the number of chapters already in the catalog before this batch, so
            // new titles are appended after it and loadChapters starts there. Only the first batch
            // (count 0) passes reset true, and later passes use threshold 200.
            do {
                int chapterCount = catalog.chapters.size();
                novelId = ReaderTask.resolveNovelId(book.getReadType(), book.getNovelId(), catalog.chapters.size(), ext);
                refBook.setNovelId(novelId);
                bookModel = TextModelLoader.refresh(bookModel);
                // Cancellation is checked after each refresh and ends the task with 3.
                if (cancelled) {
                    finish(3);
                    return;
                }
                ZLTextModel textModel = bookModel.getTextModel();
                for (int i=0; i < textModel.getBookDirectory().size(); ++i)
                    catalog.addChapter("", textModel.getBookDirectory().titleAt(i), path, -1, kind);
                if (!loadChapters(catalog, textModel, kind, path, novelId, chapterCount, bookModel.mInit))
                    return;
                if (!finishLoad(catalog, chapterCount == 0))
                    return;
                ((NativeBookModel) bookModel).setAnalyzeChapterThreshold(200);
            } while (!bookModel.mInit);
        } catch (Exception e) {
            ((CatalogHolder) bookSource).failed = true;
            finish(4);
        } finally {
            ((CatalogHolder) bookSource).loading = true;
            // loading is false only during the batch loop. This block restores it and publishes
            // any deferred update, even after an exception or cancel.
            if (((CatalogHolder) bookSource).deferred)
                ((CatalogHolder) bookSource).publish();
        }
    }
    
    @Override
    public void cancel() {
        // Reads the field once so the null check and the write hit the same model even if
        // doInBackground reassigns it.
        TextModelLoader bookModel = this.bookModel;
        if (bookModel != null) bookModel.mCancel = true;
        super.cancel();
    }
    
    public final boolean loadChapters(ChapterCatalog catalog, ZLTextModel textModel, BookFormatKind kind, String filePath,
                                 String novelId, int start, boolean finished) {
        // A null model, catalog or directory fails with 1.
        if (textModel != null && catalog != null && textModel.getBookDirectory() != null) {
            // Build chapter cache from text model
            int total = textModel.getBookDirectory().size();
            // For example, an empty directory on the first batch still sends a range of one to
            // setTextModel. A later empty batch sends 0.
            if (total == 0 && start == 0) total = 1; // an empty first batch still counts as one item
            ((CatalogHolder) bookSource).setTextModel(start, total, textModel, kind, novelId, filePath);
            ((CatalogHolder) bookSource).setState(0, catalog.chapters.size(), LoadState.READY);
            // Once the model is fully loaded, the catalog must be stored
            if (finished) {
                // A fully loaded model requires both prepareStore and hasCached to succeed, and
                // either failure ends with 4.
                if (!((CatalogHolder) bookSource).prepareStore(book.getNovelId(), kind)) {
                    ((CatalogHolder) bookSource).failed = true;
                    finish(4);
                    return false;
                }
                if (!catalog.hasCached(book.getNovelId(), kind)) {
                    ((CatalogHolder) bookSource).failed = true;
                    finish(4);
                    return false;
                }
            }
        } else {
            ((CatalogHolder) bookSource).failed = true;
            finish(1);
            return false;
        }
        return true;
    }
    
    public final boolean finishLoad(ChapterCatalog catalog, boolean reset) {
        if (catalog == null) {
            ((CatalogHolder) bookSource).failed = true;
            finish(1);
            return false;
        }
        catalog.loaded = true;
        ((CatalogHolder) bookSource).failed = false;
        int total = catalog.chapters.size();
        // Keeps the ready range at least one item, so an empty catalog still reports state over 0
        // to 1.
        if (total == 0) total = 1;
        ((CatalogHolder) bookSource).setState(0, total, LoadState.READY);
        // reset is passed through unchanged, so it is true only for the first completed batch or
        // the single-pass and cached routes.
        finish(0, reset);
        return true;
    }

    /**
     * This field is static, so each task's threshold assignment is seen by every BookLoadTask
     * instance.
     */
    public static int chapterThreshold = 200;
    
    public BookLoadTask(Context mContext, String mListener, Book mBook, BookContent mBookSource, boolean mSkipCache,
                        Listener mCallback) {
        super(mContext, mListener, mCallback);
        book = mBook;
        bookSource = mBookSource;
        skipCache = mSkipCache;
    }
}
