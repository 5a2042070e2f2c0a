/*
 * Loads a book's chapter catalog in the background and stores it in the listener, which is always
 * cast to CatalogHolder. The task first needs a dispatcher and its handle. In offline mode only,
 * it tries a local catalog from disk and then from cache. It reports to the handle's catalog
 * callback, copies the restored reading position into the book, and then prefers the catalog
 * carried in the handle's result arguments. When that remote catalog is missing or incomplete, it
 * falls back to the local one. Each return path sets or clears the holder's needsReload flag and
 * calls notifyResult once.
 */
package app.reader.load;

import android.content.Context;
import android.text.TextUtils;

import app.pagination.state.BookContent;

import novel.core.lib.common.book.Logger;
import app.util.text.StringUtils;

import infra.content.data.value.Catalog;
import sdk.novel.reader.api.CatalogDataCallback;
import app.novel.ChapterMeta;
import infra.content.data.value.ContentItem;

import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import app.reader.core.api.task.ReaderTask;
import app.reader.core.api.task.TaskHandle;

import org.geometerplus.fbreader.book.Book;

/**
 * Runs as a ReaderTask; the result code and optional payload reach the Listener given to the
 * constructor through notifyResult.
 */
public class CatalogLoader extends ReaderTask {
    /**
     * The book whose catalog is loaded; it must have a non-empty novel id, or the run ends with
     * code 1.
     */
    public Book book;
    /**
     * Typed as BookContent but cast to CatalogHolder on every use, so a listener of any other type
     * fails with a ClassCastException.
     */
    public BookContent loadListener;

    @Override
    public void run() {
        ReaderTask.prepare();
        ReaderDispatcher dispatcher = Logger.getLogHelper(this.context);
        // needsReload is set on each failure path so the holder knows the catalog still has to be
        // loaded.
        if (dispatcher == null) {
            ((CatalogHolder) this.loadListener).needsReload = true;
            notifyResult(1);
            return;
        }
        TaskHandle handle = dispatcher.handle;
        if (handle == null) {
            ((CatalogHolder) this.loadListener).needsReload = true;
            notifyResult(1);
            return;
        }
        Book tmpbook = this.book;
        if (tmpbook != null && !TextUtils.isEmpty(tmpbook.getNovelId())) {
            BookContent.BookFormatKind readType = this.book.getReadType();
            // Read here to choose whether a local catalog is looked up; the flag is read again
            // before saving the remote catalog, so a change in between is honoured.
            boolean offline = NovelServiceLocator.getInstance(this.context).offline;
            Catalog catalog = null;
            ChapterCatalog chapterCatalog1;
            if (offline) {
                // Either an in-memory entry or a catalog file is enough to attempt a local load.
                boolean z = ((CatalogHolder) this.loadListener).hasCatalog(this.book.getNovelId(), readType);
                if (!z) {
                    if (((CatalogHolder) this.loadListener).hasCatalogFile(this.book.getNovelId(), readType)) {
                        z = true;
                    }
                }
                if (z) {
                    chapterCatalog1 = new ChapterCatalog();
                    // Disk is tried before cache; when both fail there is no local fallback and no
                    // snapshot for the callback.
                    if (!chapterCatalog1.loadFromDisk(this.book.getNovelId(), readType)
                            && !chapterCatalog1.loadFromCache(this.book.getNovelId(), readType)) {
                        chapterCatalog1 = null;
                    }
                } else {
                    chapterCatalog1 = null;
                }
                if (chapterCatalog1 != null) {
                    // Only id, version and source tag are passed on, so the callback gets a light
                    // snapshot, or null when online or when nothing local was found.
                    catalog = new Catalog(chapterCatalog1.bookId, chapterCatalog1.version, chapterCatalog1.sourceTag);
                }
            } else {
                chapterCatalog1 = null;
            }
            ReadProgress info = this.book.createBookInfo();
            // handle.finish() runs only when a catalog callback is set.
            if (handle.catalogCallback != null) {
                long startTime = handle.getStartTime();
                CatalogDataCallback catalogCallback = handle.catalogCallback;
                if (catalogCallback != null) {
                    catalogCallback.onCatalogLoaded(startTime, info, catalog);
                }
                handle.finish();
            }
            // Cancellation is checked after the callback, so the callback still fires for a
            // cancelled load.
            if (this.cancelled) {
                ((CatalogHolder) this.loadListener).needsReload = true;
                notifyResult(3);
                return;
            }
            Book gbook = this.book;
            if (gbook != null) {
                ReaderCallback callback = NovelServiceLocator.getInstance(this.context).readerCallback;
                if (callback != null) {
                    ReadProgress readProgress = gbook.createBookInfo();
                    callback.restoreReadPosition(readProgress);
                    if (readProgress != null) {
                        // The restored position is copied only when the book has none. For
                        // example, a book index of -1 with a restored index of 5 and a non-empty
                        // offset makes the book take 5 and that offset; a book already at index 2
                        // with an offset keeps its own values.
                        if (readProgress.chapterIndex >= 0 && !TextUtils.isEmpty(readProgress.chapterOffset)
                                && (gbook.getChapterIndex() < 0 || TextUtils.isEmpty(gbook.getChapterOffset()))) {
                            gbook.setChapterIndex(readProgress.chapterIndex);
                            gbook.setChapterOffset(readProgress.chapterOffset);
                        }
                        // gotoLast is always overwritten, unlike index and offset.
                        gbook.setGotoLast(readProgress.gotoLast);
                        if (readProgress.oldReadPositionType != -1 && !TextUtils.isEmpty(readProgress.oldReadPosition)) {
                            gbook.setOldReadPosition(readProgress.oldReadPositionType, readProgress.oldReadPosition);
                        }
                        if (!TextUtils.isEmpty(readProgress.chapterId)) {
                            gbook.setChapterId(readProgress.chapterId);
                        }
                    }
                }
            }
            // The remote catalog is used only when the handle reports code 0 and the first result
            // argument is a Catalog.
            if (handle.resultCode == 0) {
                long secondLongValue = System.currentTimeMillis();
                Object[] args = handle.resultArgs;
                boolean handled;
                if (args != null && args.length > 0 && args[0] instanceof Catalog) {
                    Catalog catalog2 = (Catalog) args[0];
                    ChapterCatalog catalog3 = new ChapterCatalog(catalog2.bookId, this.book.getDisplayName(), -1L, this.book.getReadType(),
                            String.valueOf(catalog2.version), catalog2.source);
                    for (int index = 0; index < catalog2.getChapterCount(); index++) {
                        ContentItem catalogItem = catalog2.getItem(index);
                        if (catalogItem != null) {
                            ChapterMeta meta = catalogItem.meta;
                            // Items whose meta title is empty, or whose name is empty when there
                            // is no meta, are skipped. An item with meta but an empty title is
                            // skipped even if its name is set.
                            if (!TextUtils.isEmpty(meta != null ? meta.title : catalogItem.name)) {
                                catalog3.addItem(catalogItem, this.book.getReadType());
                            }
                        }
                    }
                    StringUtils.builder("s2 - catalog2ZLModelListDirectory--->")
                            .append(System.currentTimeMillis() - secondLongValue).toString();
                    // Acts as a completeness check. With 10 items, one of them untitled, catalog3
                    // holds 9 chapters, so the remote catalog is dropped and the local fallback
                    // below is used.
                    if (catalog2.getChapterCount() == catalog3.chapters.size()) {
                        // A dirty flag on the locator clears the holder before the new catalog is
                        // saved.
                        if (NovelServiceLocator.getInstance(this.context).catalogDirty) {
                            ((CatalogHolder) this.loadListener).reset();
                        }
                        if (!NovelServiceLocator.getInstance(this.context).offline) {
                            long secondLongValue2 = System.currentTimeMillis();
                            StringUtils.builder("s2 saveToPbFile --->")
                                    .append(System.currentTimeMillis() - secondLongValue2).toString();
                            catalog3.saved = true;
                            CatalogHolder holder = (CatalogHolder) this.loadListener;
                            holder.needsReload = false;
                            holder.saveCatalog(catalog3);
                            // An index past the end means the book should open at the last
                            // chapter. With 10 chapters, a saved index of 10 sets gotoLast.
                            if (catalog2.getChapterCount() <= this.book.getChapterIndex()) {
                                this.book.setGotoLast(true);
                            }
                            notifyResult(0, ReaderTask.buildResult(catalog3, this.book.getChapterId(), this.book.getGotoLast()));
                        } else {
                            ((CatalogHolder) this.loadListener).needsReload = true;
                            notifyResult(4);
                        }
                        handled = true;
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                if (handled) {
                    return;
                }
            }
            // fall back to the locally stored catalog
            if (chapterCatalog1 != null) {
                // Saved the same way as a remote catalog, with the book's current chapter id and
                // gotoLast as the result payload.
                chapterCatalog1.saved = true;
                CatalogHolder holder = (CatalogHolder) this.loadListener;
                holder.needsReload = false;
                holder.saveCatalog(chapterCatalog1);
                notifyResult(0, ReaderTask.buildResult(chapterCatalog1, this.book.getChapterId(), this.book.getGotoLast()));
                return;
            }
            ((CatalogHolder) this.loadListener).needsReload = true;
            notifyResult(1);
            return;
        }
        ((CatalogHolder) this.loadListener).needsReload = true;
        notifyResult(1);
    }

    /**
     * Stores the book and listener; the context, tag and result listener go to ReaderTask.
     */
    public CatalogLoader(Context context, String tag, Book book2, BookContent loadListener2, ReaderTask.Listener listener) {
        super(context, tag, listener);
        this.book = book2;
        this.loadListener = loadListener2;
    }
}
