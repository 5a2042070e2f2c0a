/*
 * Transformer step that adds the bought book to the shelf when its status is 0 or 2. It then logs
 * the add source, an add_novel event with pageFrom and the book id, and the auto-buy state. The
 * incoming result is returned unchanged so later steps receive it.
 */
package app.novel.pay.preview;

import novel.util.NovelUtils;
import app.common.model.BookDetail;
import lib.novel.core.business.main.StatisticsLogger;
import app.task.ResultWrapper;
import app.task.Transformer;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import novel.shelf.NovelBookShelfManager;

/**
 * 购章成功后将书籍加入书架
 */
public class ChapterPayCallback extends Transformer {
    public final BuySuccessTask task;
    public final BookDetail chapter;

    public ChapterPayCallback(BuySuccessTask task, BookDetail chapter){
        this.task = task;
        this.chapter = chapter;
    }

    @Override
    public ResultWrapper transform(ResultWrapper result) {
        // Any other status skips every side effect; chapter must not be null because its status is
        // read first.
        if(chapter.status == 0
                || chapter.status == 2){
            NovelBookShelfManager.getInstance(task.manager.context)
                    .addToShelf(chapter, true);
            NovelUtils.logAddSource(chapter, "chapter_pay");
            StatisticsLogger.logEvent(
                    "add_novel","buy",
                    PayStatsReporter.pageFrom,chapter.bookId + "");
            PayPreviewManager.reportAutoBuyState(task.manager);
        }
        return result;
    }
}
