/*
 * Scroll listener that asks the reader view to load the next or previous chapter when the user
 * scrolls near either end of the recycler view. onScrolled ignores moves under 8 px, calls
 * loadPrevChapter when scrolling up at the top and loadNextChapter when scrolling down near the
 * last item. Both loaders debounce triggers within 100 ms and clear a loading flag older than 5
 * seconds. They derive the target chapter from the adapter's first or last page, set the view's
 * loading flag and show a loading row before calling loadChapter. Both cast this to
 * ForwardScrollListener, so only that subclass can run them.
 */
package reader.listener;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;

import app.reader.chapters.ChapterAdapter;

import app.reader.menu.ReaderUtils;

import novel.core.lib.common.book.Logger;

import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import common.res.StringResources;

import app.pagination.state.BookContent;
import app.pagination.model.PageData;

import java.util.concurrent.CopyOnWriteArrayList;

import reader.session.NovelSession;
import reader.util.ThreadUtils;

import app.util.text.StringUtils;

/**
 * Shared logic for the scroll listener that triggers chapter loading and adapter updates.
 */
public abstract class ChapterScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Times of the last forward and backward triggers, read for the 100 ms debounce; volatile
     * makes writes from one thread visible to the others.
     */
    public volatile long lastForwardLoadTime;
    public volatile long lastBackwardLoadTime;
    /**
     * Sets how near the end a downward scroll must reach to load more: within 1 item when true,
     * within 3 when false.
     */
    public boolean isForward;

    public ChapterScrollListener(boolean isForward) {
        this.isForward = isForward;
    }

    /**
     * 加载后面的章节
     */
    public void loadNextChapter() {
        if (System.currentTimeMillis() - lastForwardLoadTime < 100) {
            return;
        }
        lastForwardLoadTime = System.currentTimeMillis();

        // The cast throws ClassCastException for any other subclass, because the view is reached
        // through ForwardScrollListener.
        ForwardScrollListener listener = (ForwardScrollListener) this;

        // A loading flag older than 5 seconds is treated as stale and cleared, so a load that
        // never reported back cannot block later loads.
        if (System.currentTimeMillis() - listener.view.lastNextLoadTime > 5000) {
            LiteReaderView.setNextLoading(listener.view, false);
        }
        if (LiteReaderView.isNextLoading(listener.view)) {
            return;
        }

        ChapterAdapter adapter = listener.view.adapter;
        CopyOnWriteArrayList<PageData> datas = adapter.items;
        // An empty or null adapter list leaves next at 0, so the first chapter is requested.
        int next = 0;
        if (datas != null && datas.size() != 0) {
            // 最后一个数据的index
            next = datas.get(datas.size() - 1).chapterIndex + 1;

            // Without content or catalog, or past the last chapter, next becomes -1 and no load is
            // made; e.g. 10 chapters, last page in chapter 9, next 10 > 9 gives -1.
            BookContent content = NovelSession.getInstance().content;
            if (content != null) {
                ChapterCatalog chapters = ((CatalogHolder) content).catalog;
                if (chapters == null || next > (chapters.chapters.size() - 1)) {
                    next = -1;
                }
            } else {
                next = -1;
            }

        }
        // Nothing is loaded or rebuilt when there is no activity or no read progress.
        final LiteReaderActivity activity = ReaderUtils.getActivity();
        if (activity != null) {
            ReadProgress progress = activity.getReadProgress();
            if (progress != null) {
                boolean checkLoad = true;
                // 满足条件时只重排，不加载
                boolean rebuildOnly = false;
                // In the pirated-read experiment, chapter next - 1 (the last loaded one) is
                // checked: empty content with a title rebuilds only when the feature is on and a
                // chapter is pending, otherwise it stops; empty content with the feature off also
                // stops.
                if (progress.pirateReadExp) {
                    ChapterCatalog.ChapterItem chapterItem = ReaderUtils.getChapterItem(next - 1);
                    if (chapterItem != null && TextUtils.isEmpty(chapterItem.content) &&
                            !TextUtils.isEmpty(chapterItem.title)) {
                        // 盗版网站，章节内容为空但有标题
                        if (StringResources.isFeatureEnabled(listener.view.bookType) && listener.view.isPendingChapter()) {
                            rebuildOnly = true;
                        } else {
                            checkLoad = false;
                        }

                    } else if (chapterItem != null && TextUtils.isEmpty(chapterItem.content)
                            && !StringResources.isFeatureEnabled(listener.view.bookType)) {
                        checkLoad = false;
                    }
                }

                if (checkLoad) {
                    // A rebuild-only case or a pending load skips loading and falls through to
                    // rebuildPages.
                    if (!rebuildOnly && !listener.view.isPendingLoad()) {
                        if (next < 0) {
                            return;
                        }
                        StringUtils.logVerbose("loadChapterInfo:", next);
                        // The flag and timestamp are set before loadChapter so further scroll
                        // events return early while the load runs.
                        LiteReaderView.setNextLoading(listener.view, true);
                        listener.view.lastNextLoadTime = System.currentTimeMillis();
                        listener.view.adapter.updateBottomLoading(ChapterAdapter.LoadAction.add);
                        ReaderCallback reader = ReaderUtils.getCallback();
                        if (reader != null) {
                            // The returned count is used as seconds: count 3 schedules
                            // HideMenuTask after 3000 ms; zero or negative schedules nothing.
                            int count = reader.getPiratedWebViewState();
                            if (StringResources.isFeatureEnabled(listener.view.bookType)) {
                                int time = count * 1000;
                                if (time > 0) {
                                    ThreadUtils.runDelayed(new HideMenuTask(listener.view), time);
                                }
                            }
                        }
                        // Mode 1 marks a forward load.
                        listener.view.loadChapter(next, new ChapterLoadCallback(listener), 1, null);
                        return;
                    }
                    listener.view.rebuildPages();
                }
            }
        }
    }

    // 前面加载
    public void loadPrevChapter() {
        if (System.currentTimeMillis() - lastBackwardLoadTime < 100) {
            return;
        }
        lastBackwardLoadTime = System.currentTimeMillis();
        ForwardScrollListener listener = (ForwardScrollListener) this;

        if (System.currentTimeMillis() - listener.view.lastPrevLoadTime > 5000) {
            LiteReaderView.setPrevLoading(listener.view, false);
        }

        if (LiteReaderView.isPrevLoading(listener.view)) {
            return;
        }

        // canLoadPrev is also set to false below when a delayed hide task is scheduled, blocking
        // backward loads until it is set true again.
        if (!listener.view.canLoadPrev) {
            return;
        }
        ChapterAdapter adapter = listener.view.adapter;
        CopyOnWriteArrayList<PageData> datas = adapter.items;
        // prev is the first page's chapter minus one, e.g. chapter 5 gives 4; chapter 0 gives -1
        // and nothing is loaded; an empty list gives 0.
        int prev = 0;
        if (datas != null && datas.size() != 0) {
            prev = datas.get(0).chapterIndex - 1;
        }
        final LiteReaderActivity activity = ReaderUtils.getActivity();
        ReadProgress progress = activity != null ? activity.getReadProgress() : null;
        // In the pirated-read experiment, loading stops when chapter prev + 1 (the first loaded
        // one) has no title.
        if (progress != null && progress.pirateReadExp) {
            ChapterCatalog.ChapterItem chapterItem = ReaderUtils.getChapterItem(prev + 1);
            if (chapterItem != null && TextUtils.isEmpty(chapterItem.title)) {
                // 非法阅读 而且没有标题
                return;
            }
        }
        if (prev >= 0) {
            StringUtils.logVerbose("loadChapterInfo:", prev);
            LiteReaderView.setPrevLoading(listener.view, true);
            listener.view.lastPrevLoadTime = System.currentTimeMillis();
            listener.view.adapter.updateTopLoading(ChapterAdapter.LoadAction.add);
            ReaderCallback reader = ReaderUtils.getCallback();
            if (reader != null) {
                int count = reader.getPiratedWebViewState();
                if (StringResources.isFeatureEnabled(listener.view.bookType)) {
                    int time = count * 1000;
                    if (time > 0) {
                        listener.view.canLoadPrev = false;
                        ThreadUtils.runDelayed(new ReaderHideTask(listener.view), time);
                    }
                }
            }
            // Mode 2 marks a backward load; the callback is given the requested index prev.
            listener.view.loadChapter(prev, new ChapterAppendCallback(listener, prev), 2, null);
            return;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        StringBuilder builder = new StringBuilder();
        builder.append("onScrollStateChanged").append(newState).append("-").append(recyclerView.getScrollY()).append("-").append(recyclerView.getTranslationY());
        String log = builder.toString();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        // Movements under 8 px in either direction are ignored.
        int f = Math.abs(dy);
        if (f < 8) {
            return;
        }
        //校验起始位置
        if (dy < 0 && Logger.isAtTop(recyclerView)) {
            // load prev
            loadPrevChapter();
            return;
        }
        int count = recyclerView.getAdapter().getItemCount();
        int pos = Logger.findLastVisibleItem(recyclerView.getLayoutManager());
        // E.g. 20 items with rest 1: loading starts once the last visible position is 18 or more;
        // with rest 3, at 16 or more.
        int rest = isForward ? 1 : 3;
        if (dy > 0 && count > 0 && (pos + rest) >= count - 1) {
            //load next
            loadNextChapter();
        }
    }

}
