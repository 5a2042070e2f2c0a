package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.pagination.model.PageData;
import app.reader.chapter.ReadProgress;
import app.reader.chapters.ChapterAdapter;
import app.reader.menu.ReaderUtils;
import app.reader.page.NovelPageView;
import novel.core.lib.common.book.Logger;
import novel.lite.core.reader.view.page.ErrorRetryHandler;
import org.geometerplus.fbreader.book.Book;
import reader.chaptermenu.PageErrorView;
import reader.listener.ChapterLoadTask;
import reader.listener.PendingJumpTask;
import reader.listener.ForwardScrollListener;
import reader.listener.PageViewListener;
import reader.listener.ReaderScrollListener;
import reader.listener.ReaderScrollListener2;
import reader.listener.ReaderTouchListener;
import reader.listener.ShowRetryTask;
import reader.util.IntHolder;
import reader.util.ThreadUtils;

/**
 * Stand-in for the reading engine's lite reader view: a vertical RecyclerView (recyclerView) of a
 * book's pages across chapters (adapter, a ChapterAdapter), the page layout (pageView), a chapter's
 * pages from the lite reader's ChapterLoader (loadChapter; jumpTo replaces or extends the list and
 * moves to the chapter), and the list's listeners (reader.listener): the scroll listeners that load
 * the chapter before or after the loaded ones, the touch listener that tells a tap (handleTap: the
 * middle third toggles the menu) from a swipe (a swipe at an end of the list loads on past it), and
 * the visibility of pages (onPageShown: where the book is read).
 */
public class LiteReaderView extends FrameLayout {
    public interface ReaderListener {
    }

    public interface ActionListener {
    }

    public interface StateListener {
    }

    public interface ViewListener {
    }

    /** A jump's end: the chapter and the list position it shows, or why it failed. */
    public interface PageLoadListener {
        void onSuccess(int chapterIndex, int position);

        void onError(int code, String msg);
    }

    /** A swipe that ends at the top or the bottom of the list. */
    public interface EdgeListener {
        void onReachTop();

        void onReachBottom();
    }

    /** A jump's load: from the chapter shown to the one asked for, at a place in it (offset: paragraph, element, char). */
    public static class ChapterLoader implements reader.ChapterLoader.Callback {
        public final LiteReaderView view;
        public final PageLoadListener listener;
        public final int fromIndex;
        public final int toIndex;
        public final int mode;
        public final int[] offset;

        public ChapterLoader(LiteReaderView view, PageLoadListener listener, int fromIndex, int toIndex, int mode, int[] offset) {
            this.view = view;
            this.listener = listener;
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
            this.mode = mode;
            this.offset = offset;
        }

        @Override
        public void onSuccess(List<PageData> pages) {
            view.jumpLoading = false;
            ThreadUtils.runOnMain(new ChapterLoadTask(this, pages));
        }

        @Override
        public void onError(String error) {
            view.jumpLoading = false;
            if (listener != null) {
                listener.onError(-1, error);
            }
            view.post(new ShowRetryTask(view, toIndex));
        }
    }

    public static volatile long lastScrollTime;
    public static volatile long lastStatTime;

    public final LiteReaderActivity activity;
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final ChapterAdapter adapter = new ChapterAdapter();
    public final NovelPageView pageView = new NovelPageView();
    public final ForwardScrollListener scrollListener;
    public reader.ChapterLoader loader;
    public ProgressBar loadingView;
    public PageErrorView errorView;
    public ReaderListener scrollCallback;
    public EdgeListener edgeListener;
    public int bookType;
    public boolean trackPages = true;
    public boolean refreshAfterJump = true;
    public PageData previousItem;
    public PageData currentItem;
    public volatile boolean jumpLoading;
    public volatile boolean canLoadPrev = true;
    public volatile boolean bottomLoadingShown;
    public volatile boolean topLoadingShown;
    public volatile long lastNextLoadTime;
    public volatile long lastPrevLoadTime;
    private volatile boolean nextLoading;
    private volatile boolean prevLoading;
    public IntHolder heightHolder;
    public int currentAction;
    public int lastAction;
    public float downX;
    public float downY;
    public float distanceX;
    public float distanceY;
    public int moveCount;

    public LiteReaderView(LiteReaderActivity activity) {
        super(activity);
        this.activity = activity;
        recyclerView = new RecyclerView(activity);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter.chapterCallback = new ErrorRetryHandler(this);
        scrollListener = new ForwardScrollListener(this, true);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(new ReaderScrollListener(this));
        recyclerView.addOnScrollListener(new ReaderScrollListener2(this));
        recyclerView.addOnScrollListener(new PageViewListener(this, recyclerView));
        recyclerView.setOnTouchListener(new ReaderTouchListener(this));
        edgeListener = new EdgeListener() {
            @Override
            public void onReachTop() {
                scrollListener.loadPrevChapter();
            }

            @Override
            public void onReachBottom() {
                scrollListener.loadNextChapter();
            }
        };
    }

    /** The lite reader view a view listener belongs to (a view that hears itself); null for another listener. */
    public static LiteReaderView getController(ViewListener listener) {
        return listener instanceof LiteReaderView ? (LiteReaderView) listener : null;
    }

    /** A load the loading view waited for too long: the chapter shown fails (its error page). */
    public void onLoadTimeout() {
        onChapterLoadFailed(getCurrentTextPageChapterIndex());
    }

    public static boolean isNextLoading(LiteReaderView view) {
        return view.nextLoading;
    }

    public static void setNextLoading(LiteReaderView view, boolean loading) {
        view.nextLoading = loading;
    }

    public static boolean isPrevLoading(LiteReaderView view) {
        return view.prevLoading;
    }

    public static void setPrevLoading(LiteReaderView view, boolean loading) {
        view.prevLoading = loading;
    }

    /** The error overlay paints the reader's background over the list. */
    public static boolean isWifiCache(LiteReaderView view) {
        return true;
    }

    public static void notifyPageChanged(LiteReaderView view, int position) {
        view.adapter.notifyItemChanged(position);
    }

    /** A link on a page: the host opens it. */
    public static void handleLinkClick(LiteReaderView view, String url, PageData page) {
        if (ReaderUtils.getCallback() != null) {
            ReaderUtils.getCallback().handleUrl(url);
        }
    }

    /** The list position of the chapter's page that holds the place (paragraph, element), else of its first page; -1 without one. */
    public static int resolveIndex(LiteReaderView view, int chapterIndex, int[] offset) {
        int first = -1;
        for (int i = 0; i < view.adapter.items.size(); i++) {
            PageData page = view.adapter.items.get(i);
            if (page.chapterIndex != chapterIndex) {
                continue;
            }
            if (first < 0) {
                first = i;
            }
            if (offset != null && page.status == PageData.PageStatus.Ready && !page.endCursor.isNull()
                    && (offset[0] < page.endCursor.paragraph.index
                    || offset[0] == page.endCursor.paragraph.index && offset[1] < page.endCursor.elementIndex)) {
                return i;
            }
        }
        return first;
    }

    /**
     * Loads the chapter's pages for the callback (mode 1: after the list, 2: before it, 3: a retry);
     * the loading overlay (showLoading) goes once they come.
     */
    public void loadChapter(int chapterIndex, final reader.ChapterLoader.Callback callback, int mode, Book book) {
        bottomLoadingShown = mode == 1;
        topLoadingShown = mode == 2;
        loader.loadPages(chapterIndex, book, new reader.ChapterLoader.Callback() {
            @Override
            public void onSuccess(List<PageData> pages) {
                hideLoading();
                callback.onSuccess(pages);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                callback.onError(error);
            }
        });
    }

    /**
     * Shows the chapter at the place (paragraph, element, char): at once when its pages are in the
     * list, else after its load (a chapter next to the shown one joins the list, another replaces
     * it). source and extra tell where the jump came from.
     */
    public void jumpTo(int chapterIndex, int[] position, int source, int extra, PageLoadListener listener, int mode) {
        if (adapter.containsReadyChapter(chapterIndex)) {
            ThreadUtils.runOnMain(new PendingJumpTask(new LiteReaderView$p(this, chapterIndex, position, listener)));
            return;
        }
        jumpLoading = true;
        loader.loadPages(chapterIndex, null,
                new ChapterLoader(this, listener, getCurrentTextPageChapterIndex(), chapterIndex, mode, position));
    }

    /** Moves the list to the position. */
    public void updateIndex(int position) {
        if (position >= 0) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /** Records the page on screen once the list has moved. */
    public void refreshPages() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                onPageShown(getCurrentTextPage());
            }
        });
    }

    public void clearPending() {
        previousItem = null;
        currentItem = null;
    }

    /** Draws the chapter's pages again. */
    public void refreshChapter(int chapterIndex) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).chapterIndex == chapterIndex) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    public void rebuildPages() {
        adapter.notifyDataSetChanged();
    }

    /** A chapter is waiting to be opened (the reader's pending jump). */
    public boolean isPendingChapter() {
        return app.reader.state.Settings.instance.pendingChapter >= 0;
    }

    /** A jump's load is under way. */
    public boolean isPendingLoad() {
        return jumpLoading;
    }

    /** The list moved on: the page on top is the current one. */
    public void onFastScroll() {
        PageData page = getCurrentTextPage();
        if (trackPages && page != null && page != currentItem) {
            previousItem = currentItem;
            currentItem = page;
        }
    }

    /** A loading circle over the list until the next load ends. */
    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        loadingView.setVisibility(VISIBLE);
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /** A chapter before the list failed to load: the top loading row shows the failure. */
    public void onChapterLoadFailed(int chapterIndex) {
        adapter.updateTopLoading(ChapterAdapter.LoadAction.error);
    }

    /** The loading rows are drawn again. */
    public void refreshLoadState() {
        ThreadUtils.runOnMain(new reader.listener.RefreshScrollTask2(adapter));
    }

    /** The first text page on screen (else in the list); null without one. */
    public PageData getFirstAvilableTextPage() {
        PageData page = getCurrentTextPage();
        if (page != null) {
            return page;
        }
        for (PageData item : adapter.items) {
            if (item.status == PageData.PageStatus.Ready) {
                return item;
            }
        }
        return null;
    }

    /** The text page at the top of the screen; null when none shows there. */
    public PageData getCurrentTextPage() {
        int first = Logger.findFirstVisibleItem(layoutManager);
        int last = Math.max(first, Logger.findLastVisibleItem(layoutManager));
        for (int i = Math.max(0, first); first >= 0 && i <= last && i < adapter.items.size(); i++) {
            if (adapter.items.get(i).status == PageData.PageStatus.Ready) {
                return adapter.items.get(i);
            }
        }
        return null;
    }

    public int getCurrentTextPageChapterIndex() {
        PageData page = getCurrentTextPage();
        if (page != null) {
            return page.chapterIndex;
        }
        int first = Logger.findFirstVisibleItem(layoutManager);
        return first >= 0 && first < adapter.items.size() ? adapter.items.get(first).chapterIndex : -1;
    }

    public ChapterAdapter getLiteReaderRecAdapter() {
        return adapter;
    }

    /** A tap (height: the list's): the middle third shows or hides the menu, elsewhere it hides a shown menu. */
    public void handleTap(int height, MotionEvent event) {
        float y = event.getY();
        if (y > height / 3f && y < height * 2 / 3f) {
            activity.toggleMenu();
        } else if (activity.menuView != null && activity.menuView.getShowState()) {
            activity.toggleMenu();
        }
    }

    /** A page on screen: the book is read there (its chapter and the place the page starts, unless the place read is on it). */
    public void onPageShown(PageData page) {
        if (page == null || page.status != PageData.PageStatus.Ready || page.startCursor.isNull()) {
            return;
        }
        pageView.currentPage = page;
        ReadProgress progress = activity.readProgress;
        if (progress == null || progress.chapterIndex == page.chapterIndex
                && resolveIndex(this, page.chapterIndex, LiteReaderActivity.parsePosition(progress.chapterOffset)) == adapter.indexOfItem(page)) {
            return;
        }
        app.reader.core.book.catalog.ChapterCatalog.ChapterItem item = ReaderUtils.getChapterItem(page.chapterIndex);
        progress.chapterIndex = page.chapterIndex;
        progress.chapterOffset = app.reader.catalog.CatalogHolder.buildKey(page.startCursor.paragraph.index,
                page.startCursor.elementIndex, page.startCursor.charOffset);
        if (item != null) {
            progress.chapterId = item.chapterId;
            progress.chapterName = item.title;
        }
        app.reader.chapter.NovelServiceLocator.getInstance(getContext()).currentIndex = page.chapterIndex;
    }
}
