package reader.listener;

import app.reader.chapters.ChapterAdapter;
import app.pagination.model.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Within one class, the overview comes first: Runnable that places recommendation cards in the
 * ChapterAdapter's page list every recommendLimit chapters. It collects the distinct chapter
 * indices in list order, the ready entry for each, and the chapter positions of the first and last
 * BOOKS_RECOMMEND page. If there are fewer chapters than the interval, it adds cards only after
 * the ready chapters. Otherwise it fills gaps backwards from the first card and forwards from the
 * last one.
 */
public class ChapterPrefetchTask implements Runnable{
    public final ChapterAdapter chapterManager;
    @Override
    public void run() {
        if (this.chapterManager.items == null || this.chapterManager.items.size() == 0) {
            return ;
        }
        // A non-positive limit ends the task, because the loops below step by recommendLimit and
        // would not move forward with zero.
        if (chapterManager.recommendLimit <= 0) {
            return;
        }
        //遍历集合中的已有章节编号
        List<Integer> indexList = null;
        if(this.chapterManager.items != null && this.chapterManager.items.size() != 0) {
            indexList = new ArrayList<>();
            // indexList keeps the order in which each chapter is first seen, so entry k is the
            // k-th distinct chapter in the list.
            for (PageData item : this.chapterManager.items) {
                if (item != null && !indexList.contains(item.chapterIndex)) {
                    indexList.add(item.chapterIndex);
                }
            }
        }
        //已有章节集合
        List<PageData> fullList = null;
        if (this.chapterManager.items != null && indexList != null && indexList.size() > 0) {
            fullList = new ArrayList<>();
            for (int i = 0; i < indexList.size(); i++) {
                // Chapters that have no ready entry are skipped, so fullList may hold fewer
                // entries than indexList.
                PageData item = this.chapterManager.getCurrentChapterReady(indexList.get(i));
                if (item != null) {
                    fullList.add(item);
                }
            }
        }
        //第一推荐位置
        int firstIndex = -1;
        if (this.chapterManager.items != null && this.chapterManager.items.size() != 0 && indexList != null && indexList.size() != 0) {
            for (int i = 0; i < this.chapterManager.items.size(); i++) {
                if (this.chapterManager.items.get(i).status == PageData.PageStatus.BOOKS_RECOMMEND) {
                    // The page's chapterIndex becomes its position in indexList, so firstIndex
                    // counts chapters rather than pages.
                    firstIndex = this.chapterManager.indexOfInteger(indexList, this.chapterManager.items.get(i).chapterIndex);
                    break;
                }
            }
        }
        //最后一个推荐位置
        int lastIndex = -1;
        if (this.chapterManager.items != null && this.chapterManager.items.size() != 0 && indexList != null && indexList.size() != 0) {
            // The scan runs from the end so that lastIndex is the chapter position of the last
            // card.
            for (int i = this.chapterManager.items.size() - 1; i >= 0; i--) {
                if (this.chapterManager.items.get(i).status == PageData.PageStatus.BOOKS_RECOMMEND) {
                    lastIndex = this.chapterManager.indexOfInteger(indexList, this.chapterManager.items.get(i).chapterIndex);
                    break;
                }
            }
        }
        //起始位置不小于0
        firstIndex = Math.max(0, firstIndex);
        lastIndex = Math.max(0, lastIndex);
        //判断章节索引集合是否非法
        if (indexList == null || indexList.size() <= 0) {
            return;
        }
        // Example: a limit of 5 with 3 distinct chapters lands here; cards are added after the
        // ready chapters from lastIndex only when isLastReady holds, and the task ends in either
        // case.
        if (indexList.size() < this.chapterManager.recommendLimit) {
            if (this.chapterManager.isLastReady(fullList))
                //需要在最后一个章节添加推荐书籍卡片
                ChapterAdapter.insertRecommendsAfterReady(this.chapterManager, fullList, lastIndex);
            return;
        }

        if (fullList == null || fullList.size() <= 0) {
            return ;
        }

        //判断已展示的第一个书籍卡片是否还需要补充
        if (firstIndex >= this.chapterManager.recommendLimit) {
            // Example: with a limit of 3 and the first card at chapter position 7, positions 4 and
            // 1 are tried, and the loop stops at -2.
            firstIndex = firstIndex- this.chapterManager.recommendLimit;
            while (firstIndex>=0){
                this.chapterManager.tryInsertRecommend(fullList,firstIndex);
                firstIndex = firstIndex- this.chapterManager.recommendLimit;
            }

        }

        //判断已有的集合是否足够用于判断推荐卡片的插入
        if( fullList.size() >= this.chapterManager.recommendLimit ){
            //最后一个推荐插入位置在最后一个章节时直接返回
            if( lastIndex == fullList.size()-1 ) return ;
            // A lastIndex of 0, which includes the case with no card, gives -1, so counting starts
            // before the first chapter.
            int loadStartIndex = lastIndex == 0 ? lastIndex-1:lastIndex;
            // Example: 10 ready chapters with loadStartIndex -1 give a count of 10.
            int count = fullList.size() - 1 - loadStartIndex;
            if (count < this.chapterManager.recommendLimit) {
                ChapterAdapter.insertRecommendsAfterReady(this.chapterManager, fullList, loadStartIndex);
            } else {
                // Example: a limit of 3, loadStartIndex 2 and 10 ready chapters try positions 5
                // and 8; 11 would be past the end.
                for (int i=loadStartIndex + this.chapterManager.recommendLimit;i<fullList.size();i = i+ this.chapterManager.recommendLimit){
                    this.chapterManager.tryInsertRecommend(fullList,i);
                }
            }
        }
    }

    public ChapterPrefetchTask(ChapterAdapter chapterManager) {
        this.chapterManager = chapterManager;
    }
}
