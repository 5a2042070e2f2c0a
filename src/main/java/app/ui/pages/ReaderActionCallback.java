/*
 * Reload listener that decides how to retry loading the reader's current page. One pending
 * skipNext consumes the call, while a missing model, an offline format or an already requested
 * reload goes to reloadPage. Otherwise it gets a dispatcher from the context, then either
 * resubmits a pending retry under a task key or marks the current position as a network data
 * failure. The outer widget's c and a are called in that order after that.
 */
package app.ui.pages;

import app.pagination.state.BookContent;
import app.reader.catalog.CatalogHolder;
import novel.reader.app.state.AppState;
import app.reader.holder.ReaderHolder;
import app.reader.load.ReaderDispatcher;
import app.reader.menu.ReloadPanel;
import app.reader.core.api.task.ReaderTask;
import novel.core.lib.common.book.Logger;
import app.reader.page.NovelPageView;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$j;

public class ReaderActionCallback implements ReloadPanel.Listener {
    public final ZLAndroidWidget$j owner;

    @Override
    public void onReload() {
        // This runs before any check, so it happens even when the method returns early.
        if (this.owner.this$0.f != null) {
            this.owner.this$0.f.suspended = true;
        }
        AppState readerHolder = (AppState) ReaderHolder.current;
        if ((readerHolder == null) || (readerHolder.getPageView() == null)) {
            return;
        }
        NovelPageView reader = readerHolder.getPageView();

        if (reader.pageModel != null) {
            CatalogHolder model = (CatalogHolder) reader.pageModel;
            // skipNext absorbs exactly one reload: it is cleared and nothing else runs.
            if (model.skipNext) {
                model.skipNext = false;
                return;
            }
        }
        // A null model, or either offline format, goes straight to reloadPage.
        if ((reader.pageModel == null) || ((CatalogHolder)reader.pageModel).format == BookContent.BookFormatKind.PLAIN_OFFLINE ||
                ((CatalogHolder)reader.pageModel).format == BookContent.BookFormatKind.ORGANIZED_OFFLINE) {
            readerHolder.reloadPage();
            return;
        }

        if (readerHolder.reloadRequested) {
            readerHolder.reloadPage();
            return;
        }

        // With no dispatcher, c and a run without marking any failure.
        ReaderDispatcher dispatcher = Logger.getLogHelper(this.owner.this$0.getContext());
        if (dispatcher == null) {
            this.owner.this$0.c();
            this.owner.this$0.a();
            return;
        }

        CatalogHolder model = (CatalogHolder) reader.pageModel;

        if (model.retryPending) {
            // The key combines the book id, the page's start cursor, the format and 4; a missing
            // listener counts as accepted, and a rejected key leaves retryPending set for the next
            // reload.
            String key = ReaderTask.buildTaskKey(model.id, reader.currentPage.startCursor, model.format, 4);
            boolean scheduled = dispatcher.listener == null || dispatcher.listener.accept(key);
            if (!scheduled) {
                return;
            }
            model.retryPending = false;
            this.owner.this$0.c();
            this.owner.this$0.a();
            return;
        }

        // Marks the current start cursor failed with a network data error, with 1 as the middle
        // argument, before calling c and a.
        model.markFailed(reader.currentPage.startCursor, 1, BookContent.LoadState.FAILED_NETWORK_DATA_ERROR);
        this.owner.this$0.c();
        this.owner.this$0.a();
    }

    public ReaderActionCallback(ZLAndroidWidget$j ztwork) {
        this.owner = ztwork;
    }
}
