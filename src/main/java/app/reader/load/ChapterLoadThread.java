/*
 * Loads one chapter's text entries on its own thread: it builds a chapter entry from the stored
 * catalog item at the given index, hands it to the network helper session's callback, then reads
 * the entries back from that session's status and results. On success the entries are put on the
 * presenter and a ComplexLinkTask is posted to the UI thread. After cancellation the entries are
 * cleared and a ReaderRefreshTask is posted instead. Other early exits call the cleanup callback,
 * except when the library or its context is missing, where the thread just returns.
 */
package app.reader.load;

import android.content.Context;
import android.text.TextUtils;

import app.reader.chapter.ChapterEntry;
import app.reader.chapter.ReadProgress;

import app.reader.menu.ComplexLinkTask;
import app.reader.menu.ReaderCleanupTask;
import app.reader.menu.ReaderPresenter;
import app.reader.menu.ReaderRefreshTask;

import app.pagination.state.BookContent;

import novel.core.lib.common.book.Logger;
import infra.content.data.value.Catalog;
import sdk.novel.reader.api.ReadTextEntry;

import app.reader.core.api.task.TaskHandle;
import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;

import platform.reader.engine.ui.android.library.AppLibrary;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * Fetches a chapter's content entries in the background and hands them to the reader presenter.
 */
public class ChapterLoadThread extends Thread {
    public final int chapterIndex;
    public final Book book;
    public final BookContent store;
    public final ReaderCleanupTask callback;
    /**
     * Set by cancel() and checked by run() only after the content call returns.
     */
    public boolean cancelled;

    public ChapterLoadThread(Book book, BookContent store, int chapterIndex, ReaderCleanupTask callback) {
        this.book = book;
        this.store = store;
        this.chapterIndex = chapterIndex;
        this.callback = callback;
        this.cancelled = false;
    }

    /**
     * Besides setting the flag, this cancels the session held by the network helper; a missing
     * library, context, helper or session ends the call without further effect.
     */
    public void cancel() {
        this.cancelled = true;
        AppLibrary lib = (AppLibrary) ZLibrary.Instance();
        if (lib == null) return;
        Context ctx = lib.getContext();
        if (ctx == null) return;
        LoaderHolder loaderHolder = Logger.getNetworkHelper(ctx);
        if (loaderHolder == null) return;
        TaskHandle handle = loaderHolder.session;
        if (handle == null) return;
        handle.cancel();
    }

    @Override
    public void run() {
        AppLibrary lib = (AppLibrary) ZLibrary.Instance();
        if (lib == null) return;
        Context ctx = lib.getContext();
        if (ctx == null) return;
        LoaderHolder holder = Logger.getNetworkHelper(ctx);
        if (holder == null) {
            if (callback != null) callback.cleanup();
            return;
        }
        TaskHandle handle = holder.session;
        if (handle == null) {
            if (callback != null) callback.cleanup();
            return;
        }
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            if (callback != null) callback.cleanup();
            return;
        }
        if (store == null) {
            if (callback != null) callback.cleanup();
            return;
        }
        ChapterCatalog catalog = ((CatalogHolder) store).catalog;
        if (catalog == null) {
            if (callback != null) callback.cleanup();
            return;
        }
        // For a catalog of 5 chapters, only indexes 0 to 4 are loaded; any other value goes to
        // cleanup.
        if (chapterIndex < 0 || chapterIndex >= catalog.chapters.size()) {
            if (callback != null) callback.cleanup();
            return;
        }
        ChapterCatalog.ChapterItem item = catalog.getItem(chapterIndex);
        ChapterEntry chapterEntry = new ChapterEntry(item.key, item.title, null, item.contentKey);
        chapterEntry.setListener(item.listener);
        Catalog fetchedCatalog = null;
        ReadProgress progress = book.createBookInfo();
        // The request catalog carries the stored catalog's book id, cached flag and source.
        fetchedCatalog = new Catalog(catalog.bookId, catalog.cached, catalog.source);
        if (handle.callback != null) {
            handle.callback.loadChapterContent(handle.taskId(), progress, fetchedCatalog, chapterEntry);
            handle.release();
        }
        // Any entries the call returned are discarded here, and the presenter is refreshed with
        // none.
        if (cancelled) {
            if (callback != null) {
                ReaderPresenter presenter = callback.owner;
                presenter.entries = null;
                FBReader r = presenter.reader;
                if (r != null) {
                    r.n();
                    r.runOnUiThread(new ReaderRefreshTask(callback));
                }
            }
            return;
        }
        if (handle.status == 0) {
            Object[] results = handle.results;
            if (results != null && results.length > 0 && results[0] instanceof List) {
                List<?> rawEntries = (List<?>) results[0];
                // The second result is read as the chapter title, which is passed to the UI task.
                String chapterTitle = (String) results[1];
                List<ReadTextEntry> entries = new ArrayList<>();
                // Only non-null ReadTextEntry elements are kept, in their original order; any
                // other objects in the list are dropped.
                for (int i = 0; i < rawEntries.size(); i++) {
                    Object entry = rawEntries.get(i);
                    if (entry != null && entry instanceof ReadTextEntry) {
                        entries.add((ReadTextEntry) entry);
                    }
                }
                if (callback != null) {
                    ReaderPresenter presenter = callback.owner;
                    presenter.entries = entries;
                    FBReader r = presenter.reader;
                    if (r != null) {
                        r.n();
                        r.runOnUiThread(new ComplexLinkTask(callback, chapterTitle));
                    }
                }
                return;
            }
        }
        // Reached on a non-zero status or when the first result is not a list.
        if (callback != null) callback.cleanup();
    }
}
