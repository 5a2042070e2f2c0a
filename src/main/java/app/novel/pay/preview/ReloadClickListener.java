/*
 * A Transformer step that holds the BuySuccessTask and uses its manager's context to ask the
 * reader service for a bookshelf refresh.
 */
package app.novel.pay.preview;

import app.reader.chapter.NovelServiceLocator;
import app.task.ResultWrapper;
import app.task.Transformer;

/** The last step of adding a bought book to the shelf: the bookshelf loads its books again. */
public class ReloadClickListener extends Transformer {
    public final BuySuccessTask task;

    public ReloadClickListener(BuySuccessTask task) {
        this.task = task;
    }

    @Override
    public ResultWrapper transform(ResultWrapper result) {
        NovelServiceLocator.getInstance(task.manager.context).refreshBookshelf();
        // The result passes on unchanged, so later steps see what earlier ones produced.
        return result;
    }
}
