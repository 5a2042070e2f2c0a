/*
 * Runnable that splices one chapter's pages into the ChapterAdapter's item list. It clears that
 * chapter's existing pages and skips a chapter that is already ready. It then finds the insertion
 * index from the first page, inserts the pages and notifies the range. When recommendations are
 * disabled, it calls prefetchPrevious, prefetchFirstChapter and postRefresh.
 */
package reader.listener;

import app.reader.chapters.ChapterAdapter;
import app.pagination.model.PageData;

import java.util.List;

public class ListDataAdder implements Runnable{
    public final List chapters;
    public final ChapterAdapter chapterManager;
    @Override
    public void run() {
        // Only the first page supplies the chapter index, so the list must not be empty, or get(0)
        // throws.
        int c = ((PageData) this.chapters.get(0)).chapterIndex;
        ChapterAdapter.clearChapterPages(this.chapterManager, c);
        if (this.chapterManager.containsReadyChapter(c)) {
            String message = "addListData return because chapter index:" + c + " is exist";
            return;
        }
        int index = this.chapterManager.findInsertIndex((PageData) this.chapters.get(0));
        String brs = "addListData" + index + "-" + ((PageData) this.chapters.get(0)).chapterIndex + "-" + ((PageData) this.chapters.get(0)).pageIndex + "-" + this.chapters.size();
        // An index equal to size appends; null items or an index outside 0..size end the task with
        // nothing inserted.
        if (this.chapterManager.items == null || index < 0 || index > this.chapterManager.items.size()) {
            return ;
        }
        this.chapterManager.items.addAll(index, this.chapters);

        // At index 0 and elsewhere only the new pages are counted when calling
        // notifyItemRangeInserted.
        if (index == 0) {
            this.chapterManager.notifyItemRangeInserted(0, this.chapters.size());
        } else {
            this.chapterManager.notifyItemRangeInserted(index, this.chapters.size());
        }
        if(!this.chapterManager.isRecommendEnabled){
            this.chapterManager.prefetchPrevious();
            this.chapterManager.prefetchFirstChapter();
            this.chapterManager.postRefresh();
        }
    }

    public ListDataAdder(ChapterAdapter chapterManager, List chapters) {
        this.chapterManager = chapterManager;
        this.chapters = chapters;
    }
}
