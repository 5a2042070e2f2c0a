/*
 * Inserts one page into a chapter adapter's backing list when the posted task runs, after checking
 * that the requested index lies in 0..size. Ad pages of the last chapter are moved up so they sit
 * right after that chapter's first ready page. The list insert and the range-inserted notification
 * use the same index. When asked, for chapters other than the last, a recommended-books entry next
 * to the requested position is then removed on either side, and each removal is notified.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;
import app.pagination.model.PageData;
import reader.util.ChapterUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AddItemTask
 * 将一页数据插入到适配器的指定位置
 */
public class AddItemTask implements Runnable {
    public final ChapterAdapter adapter;
    public final PageData item;
    public final int position;
    /**
     * When true and the page is not in the last chapter, run() removes neighbouring
     * BOOKS_RECOMMEND entries after the insert.
     */
    public final boolean needsRecommendCheck;

    public AddItemTask(ChapterAdapter adapter,PageData item, int position,boolean needsRecommendCheck) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.needsRecommendCheck = needsRecommendCheck;
    }

    @Override
    public void run() {
        String tempLog = "addItemData" + item.chapterIndex + "-" + item.pageIndex + "-" + position;

        // A null list or an index outside 0..size ends the task with no change. The size itself is
        // allowed because add(size, x) appends.
        CopyOnWriteArrayList<PageData> list = adapter.items;
        boolean validPosition = true;

        if (list == null) {
            validPosition = false;
        } else if(position < 0) {
            validPosition = false;
        } else if(position > list.size()) {
            validPosition = false;
        }

        if (!validPosition) {
            return;
        }
        int insertPosition = position;

        /**
         * 最后一章的广告页：
         * 如果 position > firstIndex + 1, 则
         * position = firstIndex + 1;
         */
        if (ChapterUtils.isLastChapter(item.chapterIndex)) {
            if (item.status == PageData.PageStatus.AD) {
                // Example: if the chapter's first ready page is at index 4 and the requested
                // position is 9, the ad goes in at 5; a requested position of 5 or lower is kept
                // as is.
                PageData firstData = adapter.getCurrentChapterReady(item.chapterIndex);
                int firstIndex = adapter.indexOfItem(firstData);
                if (position > (firstIndex + 1)) {
                    insertPosition = firstIndex + 1;
                }
            }

        }

        // The list receives the item at insertPosition and the adapter is notified at the same
        // index; it differs from the requested position only for last-chapter ad pages.
        adapter.items.add(insertPosition, item);
        adapter.notifyItemRangeInserted(insertPosition, 1);

        String notifyLog = "notifyItemInserted" + position;

        if(needsRecommendCheck) {
            if (!ChapterUtils.isLastChapter(item.chapterIndex)) {

                // 移除插入位置前后相邻的推荐书籍项
                CopyOnWriteArrayList<PageData> items = adapter.items;
                if (items != null && items.size() > 0) {
                    int size = adapter.items.size();
                    // This branch excludes the last chapter, so position equals insertPosition
                    // here. The size is read after the insert, and only positions strictly inside
                    // the list are checked.
                    if (position > 0 && position < size) {
                        int nextIndex = position + 1;
                        if (nextIndex < size) {
                            PageData next = adapter.items.get(nextIndex);
                            if (next != null && next.status == PageData.PageStatus.BOOKS_RECOMMEND) {
                                // The next neighbour is removed first, so the lower previous index
                                // is not shifted by that removal.
                                adapter.items.remove(nextIndex);
                                adapter.notifyItemRemoved(nextIndex);
                            }
                        }
                        int previousIndex = position - 1;
                        // previousIndex must be above 0, so an entry at index 0 is never removed
                        // here.
                        if (previousIndex > 0) {
                            PageData previous = adapter.items.get(previousIndex);
                            if (previous != null && previous.status == PageData.PageStatus.BOOKS_RECOMMEND) {
                                adapter.items.remove(previousIndex);
                                adapter.notifyItemRemoved(previousIndex);
                            }
                        }
                    }
                }

            }
        }

    }

}
