/*
 * load walks a range of chapter indexes through loadFrom. loadFrom calls loadPages for one index
 * and continues from that call's callback, so chapters are appended strictly in order, each
 * starting after the previous one finishes. loadPages answers at once for a chapter already READY;
 * otherwise it submits an engine load, and the result is turned into pages by pagesOf. pagesOf
 * always yields at least one page. Errors for single chapters are swallowed, so the range callback
 * fires once with whatever pages were gathered.
 */
package reader;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.pagination.model.PageData;
import app.pagination.state.BookContent.LoadState;
import app.reader.catalog.CatalogHolder;
import app.reader.catalog.ChapterContent;
import app.reader.core.api.task.ReaderTask;
import app.reader.core.api.task.TaskListener;
import app.reader.page.NovelPageView;
import org.geometerplus.fbreader.book.Book;
import reader.session.NovelSession;

/**
 * The lite reader's chapter loader: a chapter's pages for the scrolled list. A chapter whose text the
 * session's content (the engine's CatalogHolder) holds is laid out at once (NovelPageView.buildPages);
 * another is loaded first, by the engine's ChapterLoader on the reader's engine thread. A chapter
 * that cannot be had gives one page that tells its failure (Failed_Pay for a paid chapter not bought,
 * else Failed_Data), which the list shows as its error page. The callback hears on the main thread, while the
 * reader has not been destroyed.
 */
public class ChapterLoader {
    /**
     * For one request exactly one of the two methods is called, or neither if the reader is
     * destroyed first.
     */
    public interface Callback {
        void onSuccess(List<PageData> pages);

        void onError(String error);
    }

    public final Context context;
    /**
     * Runs the engine's chapter loads; loadPages submits to it.
     */
    public final TaskListener engine;
    public final NovelPageView pageView;

    public ChapterLoader(Context context, TaskListener engine, NovelPageView pageView) {
        this.context = context;
        this.engine = engine;
        this.pageView = pageView;
    }

    /** Loads the chapters from start (count of them; those outside the catalog are skipped) ahead; the callback gets their pages. */
    public void load(int start, int count, Book book, Callback callback) {
        // A negative start is raised to 0, but end is computed from the raw start: start -2 with
        // count 5 loads chapters 0 to 2.
        loadFrom(Math.max(0, start), start + count, book, new ArrayList<PageData>(), callback);
    }

    private void loadFrom(final int index, final int end, final Book book, final List<PageData> pages, final Callback callback) {
        // The holder is read again at every step, so a catalog replaced partway through bounds the
        // rest of the walk.
        CatalogHolder holder = (CatalogHolder) NovelSession.getInstance().content;
        // The walk stops at end, past the catalog's last chapter, or when there is no catalog. In
        // every case the callback gets the pages so far, which may be none.
        if (index >= end || holder == null || holder.catalog == null || index >= holder.catalog.chapters.size()) {
            if (callback != null) {
                callback.onSuccess(pages);
            }
            return;
        }
        // Continues from inside the callback. When chapters are already READY, each one adds a
        // stack level, because the answer comes back synchronously.
        loadPages(index, book, new Callback() {
            @Override
            public void onSuccess(List<PageData> chapter) {
                // Pages are appended in chapter order.
                pages.addAll(chapter);
                loadFrom(index + 1, end, book, pages, callback);
            }

            @Override
            public void onError(String error) {
                // The failed index is skipped, not reported. Load failures come back as failure
                // pages through onSuccess, so onError here only means an index outside the
                // catalog.
                loadFrom(index + 1, end, book, pages, callback);
            }
        });
    }

    /** The chapter's pages (book: the session's when null); an error when the book has no such chapter. */
    public void loadPages(final int index, Book book, final Callback callback) {
        NovelSession session = NovelSession.getInstance();
        final CatalogHolder holder = (CatalogHolder) session.content;
        // No catalog, or an index outside 0..size-1, is the only path to onError.
        if (holder == null || holder.catalog == null || index < 0 || index >= holder.catalog.chapters.size()) {
            callback.onError("no chapter " + index);
            return;
        }
        // Already in memory, so the answer comes synchronously, on the caller's thread.
        if (holder.getLoadState(index) == LoadState.READY) {
            callback.onSuccess(pagesOf(holder, index));
            return;
        }
        // The task is named chapter_ plus the index, e.g. chapter_12. A null book falls back to
        // the session's.
        engine.submit(new app.reader.load.ChapterLoader(context, "chapter_" + index, book != null ? book : session.book,
                index, 0, holder, new ReaderTask.Listener() {
                    @Override
                    public void onTaskResult(ReaderTask task, int code, Object[] values) {
                        // A reader that has left (its session's book is gone) takes no more pages.
                        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                            return;
                        }
                        // pagesOf runs whatever the result code, so a failed load still yields its
                        // failure page.
                        callback.onSuccess(pagesOf(holder, index));
                    }
                }));
    }

    /** The chapter's pages from its loaded text, else its failure's page. */
    public List<PageData> pagesOf(CatalogHolder holder, int index) {
        LoadState state = holder.getLoadState(index);
        ChapterContent content = holder.contentAt(index);
        // Only a READY chapter with a model is laid out. Any other state gives an empty list, and
        // so the failure page below.
        List<PageData> pages = state == LoadState.READY && content != null && content.model != null
                ? pageView.buildPages(content.model, index) : new ArrayList<PageData>();
        // A layout that produces no pages is also shown as a failure.
        if (pages.isEmpty()) {
            PageData failed = new PageData();
            failed.chapterIndex = index;
            // Positions are spaced 100000 per chapter, so the failure page of chapter 3 sits at
            // 300000. The product fits an int for indexes up to 21474.
            failed.position = index * 100000;
            failed.key = CatalogHolder.buildKey(index, 0, 0);
            // One full page tall, so the error view fills the page.
            failed.height = pageView.drawInfo.pageHeight;
            // Only FAILED_PAY_ERROR gives the pay page. Every other state, including READY with no
            // pages, gives Failed_Data.
            failed.status = state == LoadState.FAILED_PAY_ERROR ? PageData.PageStatus.Failed_Pay : PageData.PageStatus.Failed_Data;
            pages = Collections.singletonList(failed);
        }
        // Laid-out pages and failure pages alike get the book id and chapter title.
        for (PageData page : pages) {
            page.bookId = holder.id;
            page.title = holder.getChapterName(index);
        }
        // Callers get a mutable copy, even when the failure page came in an immutable
        // singletonList.
        return new ArrayList<>(pages);
    }
}
