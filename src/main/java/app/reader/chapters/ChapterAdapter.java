/*
 * Backs a RecyclerView of reader pages. Each PageData in items gets a view type from its status,
 * and onCreateViewHolder builds the holder for that type. Loaders send their changes through the
 * post* methods, the update*Loading methods and insertItem, which wrap each change in a task
 * object and hand it to ThreadUtils.runOnMain rather than editing the list in place. The top and
 * bottom loading placeholders are single reused objects whose status switches between loading and
 * error. Recommendation and inner ad pages are placed next to Ready text pages, which are found by
 * chapter index, key and status.
 */
package app.reader.chapters;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pagination.model.PageData;
import app.pagination.model.PageData.PageStatus;

import app.util.text.StringUtils;
import novel.core.lib.common.book.Logger;
import reader.session.NovelSession;
import reader.util.ChapterUtils;
import reader.util.ThreadUtils;
import reader.listener.AddItemTask;
import reader.listener.AddListDataCallbackTask;
import reader.listener.ClearAndRefreshTask;
import reader.listener.ListDataAdder;
import reader.listener.ChapterPrefetchTask;
import reader.listener.RefreshScrollTask;
import reader.listener.RefreshScrollTask2;
import reader.listener.RemoveCurrentItemTask;
import reader.listener.RemoveItemTask;
import reader.listener.ScrollToIndexTask;
import reader.listener.PageHolder;
import reader.listener.AdPageCallback;
import reader.listener.AdInsertCallback;
import reader.listener.ScrollToCurrentTask;
import reader.page.holder.AdDataHolder;
import reader.page.holder.AdPageHolder;
import reader.page.holder.BasePageHolder;
import reader.page.holder.BookRecommendHolder;
import reader.page.holder.ErrorPageHolder;
import reader.page.holder.PayPageHolder;
import reader.page.holder.ErrorPageHolder.ErrorRetryListener;
import reader.page.holder.LoadingPageHolder;
import reader.page.holder.TextPageHolder;
import app.reader.menu.ReaderUtils;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.core.book.catalog.ChapterCatalog;

public class ChapterAdapter extends RecyclerView.Adapter {


    /**
     * Gid placeholder that buildRecommendKeyPrefix uses when the catalog has no gid for the
     * chapter.
     */
    private static final String NOGID = "NOGID";

    /**
     * Page list in display order; positions here are the adapter positions used by every lookup
     * and insert below.
     */
    public CopyOnWriteArrayList<PageData> items;
    /**
     * One placeholder object is reused for the head of the list, so items.contains finds it by
     * identity and it is added at most once per add call.
     */
    public PageData topLoadingItem;
    public PageData bottomLoadingItem;

    public boolean isRecommendEnabled = false;
    public int recommendLimit = 3;
    /**
     * How many chapter recommendation pages addChapterRecommendItems inserts;
     * addBookRecommendItems ignores it and always inserts three.
     */
    public int recommendCount = 1;


    public ChapterAdapter() {
        //init
        items = new CopyOnWriteArrayList<>();

    }

    /**
     * 添加数据，并执行回调任务
     */
    public void postListWithCallback(List<PageData> postListData, PageHolder callback) {
        // A null or empty list is dropped, so the callback is not run in that case either.
        if (postListData != null && postListData.size() != 0) {
            ThreadUtils.runOnMain(new AddListDataCallbackTask(this, postListData, callback));
        }
    }

    /**
     * 列表前插入数据
     */
    public void updateTopLoading(LoadAction status) {
        final PageData first;

        // On an empty list no placeholder is created, so a top loader needs at least one page
        // already shown.
        if (items == null || items.size() == 0) {
            return;
        }

        if (status == LoadAction.add) {
            first = items.get(0);
            if (topLoadingItem == null) {
                topLoadingItem = new PageData();
                topLoadingItem.status = PageStatus.LOADING_TOP;
            }
            // The placeholder takes the chapter of the current first page; this runs even when it
            // is already in the list.
            topLoadingItem.chapterIndex = first.chapterIndex;
            // Not in the list yet: it is set back to loading and queued for position 0 with isTop
            // true. If it is already there in the error state, it only switches back to loading
            // and gets a refresh task.
            if (!items.contains(topLoadingItem)) {
                topLoadingItem.status = PageStatus.LOADING_TOP;

                insertItem(0, topLoadingItem, true);
            } else if (topLoadingItem.status == PageStatus.LOADING_TOP_ERROR) {
                topLoadingItem.status = PageStatus.LOADING_TOP;

                RefreshScrollTask task = new RefreshScrollTask(this);
                ThreadUtils.runOnMain(task);
            }
        } else if (status == LoadAction.error) {
            // Error and remove only act when the placeholder is present, so calling them before an
            // add has no effect.
            if (topLoadingItem != null && items.contains(topLoadingItem)) {
                topLoadingItem.status = PageStatus.LOADING_TOP_ERROR;

                RefreshScrollTask2 task = new RefreshScrollTask2(this);
                ThreadUtils.runOnMain(task);
            }
        } else if (status == LoadAction.remove) {
            if (topLoadingItem != null && items.contains(topLoadingItem)) {
                RemoveItemTask removeItemTask = new RemoveItemTask(this);
                ThreadUtils.runOnMain(removeItemTask);
            }
        }
    }

    /**
     * 列表底部加载状态
     */
    public void updateBottomLoading(LoadAction status) {
        final PageData last;

        if (items == null || items.size() == 0) {
            return;
        }

        if (status == LoadAction.add) {
            // Same rules as the top loader, mirrored at the end of the list.
            last = items.get(items.size() - 1);
            if (bottomLoadingItem == null) {
                bottomLoadingItem = new PageData();
                bottomLoadingItem.status = PageStatus.LOADING_BOTTOM;
            }
            bottomLoadingItem.chapterIndex = last.chapterIndex;
            if (!items.contains(bottomLoadingItem)) {
                bottomLoadingItem.status = PageStatus.LOADING_BOTTOM;

                // The index is the list size when this call runs, that is, the end of the list.
                insertItem(items.size(), bottomLoadingItem, false);
            } else if (bottomLoadingItem.status == PageStatus.LOADING_BOTTOM_ERROR) {
                bottomLoadingItem.status = PageStatus.LOADING_BOTTOM;

                ScrollToIndexTask task = new ScrollToIndexTask(this);
                ThreadUtils.runOnMain(task);
            }
        } else if (status == LoadAction.error) {
            // The placeholder stays in the list in the error state until a later add resets it or
            // a remove takes it out.
            if (bottomLoadingItem != null && items.contains(bottomLoadingItem)) {
                bottomLoadingItem.status = PageStatus.LOADING_BOTTOM_ERROR;

                ScrollToCurrentTask task = new ScrollToCurrentTask(this);
                ThreadUtils.runOnMain(task);
            }
        } else if (status == LoadAction.remove) {
            if (bottomLoadingItem != null && items.contains(bottomLoadingItem)) {
                RemoveCurrentItemTask removeTask = new RemoveCurrentItemTask(this);
                ThreadUtils.runOnMain(removeTask);
            }
        }
    }

    /**
     * 排版后的章节数据替换列表数据
     */
    public synchronized void postChapterLoaded(List<PageData> adapterDataList) {
        // Unlike postListUpdate, this has no empty check, so a null or empty list is passed on to
        // the task. The synchronized lock only covers creating and posting the task.
        ClearAndRefreshTask clearAndRefreshTask = new ClearAndRefreshTask(this, adapterDataList);
        ThreadUtils.runOnMain(clearAndRefreshTask);
    }

    /**
     * 列表添加数据
     */
    public synchronized void postListUpdate(List<PageData> postListData) {
        // Null or empty input is ignored.
        if (postListData == null || postListData.size() == 0) {
            return;
        }
        ListDataAdder adder = new ListDataAdder(this, postListData);
        ThreadUtils.runOnMain(adder);
    }


    /**
     * Set to true on every onCreateViewHolder call, whatever the view type.
     */
    public boolean loadingFlag;
    /**
     * Listener given to each ErrorPageHolder when it is bound, if one is set.
     */
    public ErrorRetryListener chapterCallback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BasePageHolder<PageData> holder;
        StringUtils.concat("onCreateViewHolder", viewType);

        loadingFlag = true;
        // These cases must stay in step with getItemViewType: 2 text, 3 ad page, 5 banner, 6
        // recommendation, 7 any loading or loading-error placeholder, 8 pay preview.
        switch (viewType) {
            case 5:
                //banner 五
                holder = new AdDataHolder(parent);
                break;
            case 2:
                //文本 二 正常阅读状态
                holder = new TextPageHolder(parent);
                break;
            case 3:
                //广告 三
                holder = new AdPageHolder(parent);
                break;
            case 6:
                //推荐 六
                holder = new BookRecommendHolder(parent);
                break;
            case 7:
                //loading
                holder = new LoadingPageHolder(parent);
                break;
            case 8:
                // a paid chapter not bought: its pay preview
                holder = new PayPageHolder(parent);
                break;
            // Type 4 and any other value land here, so every status that getItemViewType does not
            // list gets an error page.
            default:
                //错误
                loadingFlag = true;
                holder = new ErrorPageHolder(parent, NovelSession.getInstance().book.getPiratedWebsiteReadExp());
                break;
        }
        return holder;
    }


    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder basePageHolder, int position) {
        // The cast holds because each holder built in onCreateViewHolder is a BasePageHolder.
        BasePageHolder<PageData> pageHolder = (BasePageHolder<PageData>) basePageHolder;

        StringUtils.concat("onBindViewHolder", position);
        PageData pageData = items.get(position);
        pageHolder.bind(pageData, position);
        // The listener is set after bind. When chapterCallback is null, the holder keeps whatever
        // listener it had.
        if (pageHolder instanceof ErrorPageHolder && chapterCallback != null) {
            ((ErrorPageHolder) pageHolder).listener = chapterCallback;
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PageData pageData = items.get(position);
        StringUtils.builder("getItemViewType").append(pageData.status).append("-").append(pageData.subIndex).toString();

        // Status decides the type. For example, LOADING_TOP_ERROR gives 7, so error placeholders
        // reuse the loading holder, while Failed_Data falls through to 4.
        if (pageData.status == PageStatus.Ready) {
            //文本 二 正常阅读状态
            return 2;
        } else if (pageData.status == PageStatus.AD) {
            //广告 三

            return 3;
        } else if (pageData.status == PageStatus.OPERATE_BANNER) {
            //banner 五
            return 5;
        } else if (pageData.status == PageStatus.BOOKS_RECOMMEND) {
            //推荐 六

            return 6;
        } else if (pageData.status == PageStatus.LOADING_TOP ||
                pageData.status == PageStatus.LOADING_BOTTOM ||
                pageData.status == PageStatus.LOADING_BOTTOM_ERROR ||
                pageData.status == PageStatus.LOADING_TOP_ERROR) {
            //loading
            return 7;
        } else if (pageData.status == PageStatus.Failed_Pay) {
            return 8;
        } else {
            //错误
            return 4;
        }
    }

    public void prefetchPrevious() {
        // The callback is handed to the session's submit, not to runOnMain.
        NovelSession.getInstance().submit(new AdPageCallback(this));
    }

    public void prefetchFirstChapter() {
        // Runs only when chapter 0 already has at least one Ready page.
        if (!containsReadyChapter(0)) {
            return;
        }
        NovelSession.getInstance().submit(new AdInsertCallback(this));
    }

    /**
     * Places the inner ad pages due: one after every run of interval text pages that no ad page
     * ends yet (interval: the host's getContentAdInterval for the chapter of the run's last page; 0:
     * none). An ad page stands at the text page before it (its chapter, page, key and place).
     */
    public void insertAdPages() {
        // Does nothing when no reader callback is registered.
        ReaderCallback host = NovelServiceLocator.getInstance(null).readerCallback;
        if (host == null || items == null) {
            return;
        }
        // The first pass only records positions. The second pass inserts, so the list being
        // scanned does not change during the scan.
        List<Integer> due = new ArrayList<>();
        int run = 0;
        for (int i = 0; i < items.size(); i++) {
            PageData page = items.get(i);
            // An existing ad page ends the current run, so text pages already followed by an ad
            // are not counted again.
            if (page.status == PageStatus.AD) {
                run = 0;
            } else if (page.status == PageStatus.Ready) {
                run++;
                int interval = host.getContentAdInterval(page.chapterIndex);
                // If an ad already follows this page, no new one is queued even when the run is
                // long enough, and the run goes on.
                boolean adNext = i + 1 < items.size() && items.get(i + 1).status == PageStatus.AD;
                // Worked example with interval 3 and pages R R R R R R AD R: the run hits 3 at
                // position 2, which is queued, and the run restarts. It hits 3 again at position
                // 5, but position 6 is an ad, so nothing is queued. The ad resets the run. Result:
                // [2]. Loading, banner and recommendation pages neither count toward a run nor
                // reset it, and the run carries across chapter boundaries.
                if (interval > 0 && run >= interval && !adNext) {
                    due.add(i);
                    run = 0;
                }
            }
        }
        for (int placed = 0; placed < due.size(); placed++) {
            // Each recorded index gets placed added, the number of ad pages queued before it in
            // this loop. For example, due [2, 5] inserts at 3 and then at 5+1+1 = 7.
            PageData before = items.get(due.get(placed) + placed);
            PageData ad = new PageData();
            ad.status = PageStatus.AD;
            // The ad copies its neighbour's identity fields, so key-based lookups find it under
            // the same chapter and key, with status AD telling the two apart.
            ad.chapterIndex = before.chapterIndex;
            ad.pageIndex = before.pageIndex;
            ad.key = before.key;
            ad.position = before.position;
            ad.bookId = before.bookId;
            ad.title = before.title;
            insertItem(due.get(placed) + placed + 1, ad, false);
        }
    }

    public final boolean containsReadyChapter(int chapterIndex) {
        if (items == null || items.size() == 0) {
            return false;
        }
        // True as soon as any page of the chapter is Ready; pages of the chapter with other
        // statuses are skipped.
        for (PageData item : items) {
            if (item.chapterIndex != chapterIndex) {
                continue;
            }
            if (item.status == PageStatus.Ready) {
                StringUtils.builderWith("containsChapter chapterindex:", chapterIndex, "chapter datastate:")
                        .append(item.status).toString();
                return true;
            }
        }
        return false;
    }


    //* 获取第一个可见的item
    public PageData getFirstVisibleItem(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        //获取第一个可见的item的position
        int firstVisibleItemPosition = Logger.findFirstVisibleItem(recyclerView.getLayoutManager());
        // A negative position, one outside the list, or an empty list gives null.
        if (items != null && items.size() > 0 && firstVisibleItemPosition >= 0 && firstVisibleItemPosition < items.size()) {
            return items.get(firstVisibleItemPosition);
        }
        return null;
    }

    //* 获取最后一个可见的item
    public PageData getLastVisibleItem(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        //获取最后一个可见item的position
        int lastVisibleItemPosition = Logger.findLastVisibleItem(recyclerView.getLayoutManager());
        if (items != null && items.size() > 0 && lastVisibleItemPosition >= 0 && lastVisibleItemPosition < items.size()) {
            return items.get(lastVisibleItemPosition);
        }
        return null;
    }

    public PageData getCurrentChapterReady(int chapterIndex) {
        if (items == null || chapterIndex < 0) {
            return null;
        }
        if (items.size() == 0) {
            return null;
        }
        // Finds the chapter's last page: one of this chapter that is either the final item or
        // directly followed by chapter chapterIndex + 1. A chapter followed by any other chapter
        // never matches here.
        for (int i = 0; i < items.size(); i++) {
            PageData curItem = items.get(i);
            PageData nextItem = null;
            if (i + 1 < items.size()) {
                nextItem = items.get(i + 1);
            }
            if (curItem.chapterIndex == chapterIndex && (nextItem == null ||
                    nextItem.chapterIndex == chapterIndex + 1)) {
                if (curItem.status == PageStatus.Ready) {
                    return curItem;
                } else {
                    // Walks back from that end page to the nearest Ready page of the same chapter.
                    // For example, with ch2 p0, ch2 p1, ch2 AD, ch3 p0, the match is at position 2
                    // (the ad), and the walk returns ch2 p1.
                    for (int j = i; j >= 0; j--) {
                        PageData pageData = items.get(j);
                        if (pageData != null && pageData.status == PageStatus.Ready && pageData.chapterIndex == chapterIndex) {
                            return pageData;
                        }
                    }
                }
            }
        }
        return null;
    }

    public PageData getItemAtIndex(int index) {
        // Bounds-checked, so an out-of-range index gives null instead of throwing.
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    public boolean isLastItemVisible(LinearLayoutManager layoutManager) {
        if (items == null || items.size() == 0 || layoutManager == null) {
            return false;
        }
        int lastVisibleItemPosition = Logger.findFirstVisibleItem(layoutManager);
        return lastVisibleItemPosition == items.size() - 1;
    }

    public boolean isLastPosition(int position) {
        if (items == null || items.size() == 0) {
            return false;
        }
        return position == items.size() - 1;
    }


    /**
     * 清除对应章节的无正文页面，以及所有加载、错误页面
     */
    public static void clearChapterPages(ChapterAdapter adapter, int chapterIndex) {
        // Edits items and calls notifyItemRemoved directly instead of posting a task, so it is
        // meant to run on the thread that owns the RecyclerView.
        if (adapter.items == null || adapter.items.size() == 0 || chapterIndex < 0) {
            return;
        }

        for (int i = 0; i < adapter.items.size(); i++) {
            PageData data = adapter.items.get(i);
            // Removes non-text pages (unshelved, filtered title, ad, banner, recommendation,
            // empty) of the given chapter only.
            if (data != null
                    && data.chapterIndex == chapterIndex
                    && (data.status == PageStatus.UNSHELVE
                    || data.status == PageStatus.CHAPTER_TITLE_HAS_FILTER
                    || data.status == PageStatus.AD
                    || data.status == PageStatus.OPERATE_BANNER
                    || data.status == PageStatus.BOOKS_RECOMMEND
                    || data.status == PageStatus.Empty)) {
                String msg = "clearChapterNoContentPage:" +
                        " chapterIndex:" + chapterIndex + "pageIndex:" + i;
                adapter.items.remove(i);
                adapter.notifyItemRemoved(i);
                continue;
            }
            // Failed, empty and every loading or loading-error page is removed whatever its
            // chapter, including the reused top and bottom placeholders.
            if (data != null && (data.status == PageStatus.Failed_Data
                    || data.status == PageStatus.Empty
                    || data.status == PageStatus.LOADING_TOP
                    || data.status == PageStatus.LOADING_BOTTOM
                    || data.status == PageStatus.LOADING_TOP_ERROR
                    || data.status == PageStatus.LOADING_BOTTOM_ERROR)) {
                adapter.items.remove(i);
                adapter.notifyItemRemoved(i);
            }
        }
    }

    public final boolean containsItem(PageData pageData) {
        if (items == null || items.size() == 0 || pageData == null) {
            return false;
        }
        for (PageData item : items) {
            // Equality here is chapter plus key plus status. A list item with a null key never matches.
            if (item.chapterIndex == pageData.chapterIndex && item.key != null && item.key.equals(pageData.key)
                    && item.status == pageData.status) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the position where a new page keeps the list in PageData.isBefore order: 0 before the
     * first page or in an empty list, size after the last, i + 1 between neighbours i and i + 1.
     * It returns -1 for null, for a page already present by containsItem, or when no neighbour
     * pair brackets it.
     */
    public final int findInsertIndex(PageData createPage) {
        if (createPage == null) {
            return -1;
        }

        if (containsItem(createPage)) {
            return -1;
        }

        if (items == null || items.size() == 0) {
            return 0;
        }

        if (createPage.isBefore(items.get(0))) {
            return 0;
        }

        if (items.get(items.size() - 1).isBefore(createPage)) {
            return items.size();
        }

        for (int i = 0; i < items.size() - 1; i++) {
            PageData A = items.get(i);
            PageData B = items.get(i + 1);
            if (A.isBefore(createPage) && createPage.isBefore(B)) {
                return i + 1;
            }
        }
        return -1;
    }

    public void insertItem(final int index, final PageData pageData, boolean isTop) {
        if (pageData == null) {
            return;
        }
        // Null pages are dropped. The index is fixed now, and the change reaches the list only
        // when the posted task runs.
        ThreadUtils.runOnMain(new AddItemTask(this, pageData, index, isTop));
    }

    /**
     * Commands for updateTopLoading and updateBottomLoading: add or reset the placeholder, mark it
     * as failed, or remove it.
     */
    public static enum LoadAction {
        add,
        remove,
        error,
    }

    /** The list this adapter fills; set when it is attached. */
    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Brings the page at the index into view; -1 and an unattached adapter do nothing. */
    public void scrollToIndex(int index) {
        if (recyclerView != null && index >= 0) {
            recyclerView.scrollToPosition(index);
        }
    }

    public void postRefresh() {
        ThreadUtils.runOnMain(new ChapterPrefetchTask(this));
    }

    /**
     * Returns the first non-ad page with this chapter and key, so the text page is found even when
     * its copied ad page comes first. A null key matches nothing.
     */
    public int findItemIndex(int chapter, String key) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); ++i) {
                PageData item = items.get(i);
                if (item != null && item.chapterIndex == chapter && item.key != null && item.key.equals(key)) {
                    //排除广告数据
                    if (item.status == PageStatus.AD){
                        continue;
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Inserts book recommendation pages after recommendable pages of pageData. The scan starts at
     * index + 1, except that index 0 starts at 0.
     */
    public static void insertRecommendsAfterReady(ChapterAdapter adapter, List<PageData> pageData, int index) {
        if (adapter.items == null || adapter.items.size() == 0) {
            return;
        }

        if (index == 0) {
            index -= 1;
        }

        for (int i = index + 1; i < pageData.size(); i++) {
            PageData data = pageData.get(i);
            if (data == null) {
                continue;
            }
            if (!adapter.isRecommendable(data)) {
                continue;
            }
            int insertIndex = adapter.indexOfItem(data);
            // A page already at the end of the list gets recommendations right after it.
            if (insertIndex < adapter.items.size() - 1) {
                // A page that is not last is only used when exactly one page follows it and that
                // page is an ad. The recommendations then go after the ad, at insertIndex + 2. For
                // example, in [..., R, AD] of size n, R at n-2 gives n.
                if (insertIndex + 1 != adapter.items.size() - 1) {
                    continue;
                }
                PageData next = adapter.items.get(insertIndex + 1);
                //下一项不是广告
                if (next == null || next.status != PageStatus.AD) {
                    continue;
                }
                insertIndex += 2;
            } else {
                insertIndex += 1;
            }
            adapter.addBookRecommendItems(insertIndex, data);
        }
    }

    /**
     * True only when the last page of results is Ready, is in the book's last chapter, and the
     * pirated-read flag is off.
     */
    public final boolean isLastReady(List<PageData> results) {
        if (results == null || results.size() == 0) {
            return false;
        }
        PageData data = results.get(results.size() - 1);
        if (data != null) {
            return isRecommendable(data);
        }
        return false;
    }

    /**
     * Chooses where recommendation pages follow list[index]: book recommendations when that page
     * is recommendable (and, in the first branch, also the last of list), otherwise chapter
     * recommendations, always at itemIndex + 1.
     */
    public final void tryInsertRecommend(List<PageData> list, int index) {
        if (index < 0) {
            return;
        }
        if (index >= list.size()) {
            return;
        }
        PageData data = list.get(index);
        int itemIndex = this.indexOfItem(data);
        //章节有数据
        if (itemIndex >= 0 && itemIndex + 1 < items.size()) {
            PageData targetIndex = getItemAtIndex(itemIndex + 1);
            if (targetIndex == null || targetIndex.status != PageStatus.Ready) {
                return;
            }
            if (index == list.size() - 1 && isRecommendable(data)) {
                addBookRecommendItems(itemIndex + 1, data);
                return;
            }
        } else {
            // The page is missing (-1) or is last. It goes on only when itemIndex + 1 equals the
            // size, so a missing page counts only when items is empty and the insert then goes at
            // 0.
            if (itemIndex + 1 != items.size()) {
                return;
            }
            if (isRecommendable(data)) {
                addBookRecommendItems(itemIndex + 1, data);
                return;
            }
        }
        // Reached when the page is not recommendable. With a Ready follower, it is also reached
        // when the page is recommendable but not last in list.
        addChapterRecommendItems(itemIndex + 1, data);
    }

    /**
     * Inserts recommendCount recommendation pages at consecutive positions from insertIndex. They
     * share the source page's chapter and key, and each gets its own recommendKey.
     */
    public final void addChapterRecommendItems(int insertIndex, PageData subData) {
        for (int i = 0; i < recommendCount; i++) {
            StringBuffer stringBuffer = buildRecommendKeyPrefix(subData);
            final int chapterIndex = subData.chapterIndex;
            final String key = subData.key;
            PageData pageData = new PageData();
            pageData.chapterIndex = chapterIndex;
            pageData.status = PageStatus.BOOKS_RECOMMEND;
            pageData.key = key;
            String recommendTrackId;
            // Key suffixes by count: 1 gives TOP only; 2 gives TOP, BOTTOM; 4 gives TOP, MIDDLE,
            // MIDDLE, BOTTOM. The first page always takes TOP, even when it is also the last.
            if (i == 0) {
                recommendTrackId = stringBuffer.append(RECOMMEND_CHAPTER_TOP).toString();
                pageData.recommendKey = recommendTrackId;
            } else if (i > 0 && i < recommendCount - 1 && recommendCount > 2) {
                recommendTrackId = stringBuffer.append(RECOMMEND_CHAPTER_MIDDLE).toString();
                pageData.recommendKey = recommendTrackId;
            } else if (i == recommendCount - 1) {
                recommendTrackId = stringBuffer.append(RECOMMEND_CHAPTER_BOTTOM).toString();
                pageData.recommendKey = recommendTrackId;
            }
            insertItem(insertIndex, pageData, false);
            ++insertIndex;
        }
    }

    /**
     * Book and chapter suffixes share the same MIDDLE and BOTTOM values, so only the TOP suffix
     * tells the two kinds apart.
     */
    private static final String RECOMMEND_BOOK_TOP = "TOP_BOOK";
    private static final String RECOMMEND_BOOK_MIDDLE = "MIDDLE_ITEM";
    private static final String RECOMMEND_BOOK_BOTTOM = "BOTTOM_ITEM";

    private static final String RECOMMEND_CHAPTER_TOP = "TOP_CHAPTER";
    private static final String RECOMMEND_CHAPTER_MIDDLE = "MIDDLE_ITEM";
    private static final String RECOMMEND_CHAPTER_BOTTOM = "BOTTOM_ITEM";

    /**
     * Always inserts three pages, keyed TOP_BOOK, MIDDLE_ITEM and BOTTOM_ITEM. The local count
     * hides the recommendCount field.
     */
    public final void addBookRecommendItems(int insertIndex, PageData pageData) {
        int recommendCount = 3;
        for (int i = 0; i < recommendCount; i++) {
            StringBuffer stringBuffer = buildRecommendKeyPrefix(pageData);
            final int chapterIndex = pageData.chapterIndex;
            final String key = pageData.key;
            PageData pd = new PageData();
            pd.chapterIndex = chapterIndex;
            pd.status = PageStatus.BOOKS_RECOMMEND;
            pd.key = key;
            String recommendTrackId;
            if (i == 0) {
                recommendTrackId = stringBuffer.append(RECOMMEND_BOOK_TOP).toString();
                pd.recommendKey = recommendTrackId;
            } else if (i == 1) {
                recommendTrackId = stringBuffer.append(RECOMMEND_BOOK_MIDDLE).toString();
                pd.recommendKey = recommendTrackId;
            } else if (i == 2) {
                recommendTrackId = stringBuffer.append(RECOMMEND_BOOK_BOTTOM).toString();
                pd.recommendKey = recommendTrackId;
            }
            insertItem(insertIndex, pd, false);

            ++insertIndex;
        }
    }

    public final StringBuffer buildRecommendKeyPrefix(PageData subData) {
        // Builds gid, "--", the read mode, "--". For example, gid "g1" with the pirated-read flag
        // off gives "g1--priated--", and a chapter with no catalog entry or an empty gid gives
        // "NOGID--priated--".
        String paid = NOGID;
        ChapterCatalog.ChapterItem chapterItem = ReaderUtils.getChapterItem(subData.chapterIndex);
        if (chapterItem != null && !TextUtils.isEmpty(chapterItem.gid)) {
            paid = chapterItem.gid;
        }
        String trackRead = NovelSession.getInstance().book.getPiratedWebsiteReadExp() ? "trans" : "priated";
        StringBuffer stringBuffer = new StringBuffer(paid).append("--")
                .append(trackRead).append("--");
        return stringBuffer;
    }

    /**
     * 获取一个页面的pageData位置
     */
    public int indexOfItem(PageData pageData) {
        if (pageData == null) {
            return -1;
        }
        int chapterIndex = pageData.chapterIndex;
        String key = pageData.key;
        PageStatus status = pageData.status;
        // The match is chapter, key and status, as in containsItem. Null entries are skipped, and
        // a list page with a null key never matches.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                PageData data = items.get(i);
                if (data == null) {
                    continue;
                }
                if (data.chapterIndex == chapterIndex) {
                    if (data.key != null && data.key.equals(key)) {
                        if (data.status == status) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Returns the position of the first entry equal to the value, or -1 for a null or empty list
     * or no match.
     */
    public final int indexOfInteger(List<Integer> list, int index) {
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (index == list.get(i)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Whenever the pirated-read flag is set, no page is recommendable, so that mode gets no
     * recommendation pages from these methods.
     */
    public final boolean isRecommendable(PageData pageData) {
        if (NovelSession.getInstance().book.getPiratedWebsiteReadExp()) {
            return false;
        }
        return pageData.status == PageStatus.Ready &&
                ChapterUtils.isLastChapter(pageData.chapterIndex);
    }

}
