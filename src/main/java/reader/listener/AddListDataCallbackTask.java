/*
 * Runnable that splices one chapter's pages into the ChapterAdapter's item list and then
 * re-notifies a page holder. It clears that chapter's existing pages, skips a chapter that is
 * already ready, finds the insertion index from the first page, inserts the pages and notifies the
 * new range. Afterwards it posts a NotifyPageTask for the holder's page at that page's new adapter
 * position.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;
import app.pagination.model.PageData;

import java.util.List;

public class AddListDataCallbackTask implements Runnable{
    public final List chapters;
    public final ChapterAdapter chapterManager;
    public final PageHolder callback;

    @Override
    public void run() {
        // Only the first page supplies the chapter index, so chapters must be non-empty; get(0)
        // throws on an empty list.
        int c = ((PageData) this.chapters.get(0)).chapterIndex;
        ChapterAdapter.clearChapterPages(this.chapterManager, c);
        if (this.chapterManager.containsReadyChapter(c)) {
            String message = "addListData return because chapter index:" + c + " is exist";
            return;
        }
        int index = this.chapterManager.findInsertIndex((PageData) this.chapters.get(0));
        String brs = "addListData" + index + "-" + ((PageData) this.chapters.get(0)).chapterIndex + "-" + ((PageData) this.chapters.get(0)).pageIndex + "-" + this.chapters.size();
        // addAll accepts 0..size inclusive, so an index equal to size appends; null items or an
        // index out of range end the task with nothing inserted.
        if (this.chapterManager.items == null || index < 0 || index > this.chapterManager.items.size()) {
            return ;
        }
        this.chapterManager.items.addAll(index, this.chapters);

        this.chapterManager.notifyItemRangeInserted(index, this.chapters.size());
        if(!this.chapterManager.isRecommendEnabled){
            this.chapterManager.prefetchPrevious();
            this.chapterManager.prefetchFirstChapter();
            this.chapterManager.postRefresh();
        }
        if (this.callback != null) {
            PageData page = this.callback.page;
            if (page != null) {
                // The page is looked up again because the insert shifted positions, and the task
                // is posted only for a position within 0..itemCount-1.
                int pos = this.callback.parent.owner.view.adapter.indexOfItem(page);
                if (pos >= 0 && pos < this.callback.parent.owner.view.adapter.getItemCount()) {
                    this.callback.parent.owner.view.recyclerView.post(new NotifyPageTask(this.callback, pos));
                }
            }
        }
    }

    public AddListDataCallbackTask(ChapterAdapter chapterManager, List chapters, PageHolder callback) {
        this.chapterManager = chapterManager;
        this.chapters = chapters;
        this.callback = callback;
    }
}
