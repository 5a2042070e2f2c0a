/*
 * A Callable around one SQLite delete on the shelf table, so the delete runs on whichever thread
 * the task is submitted to.
 */
package app.novel.db;

import java.util.concurrent.Callable;

import app.data.schema.ShelfColumns;
import app.novel.bookshelf.BookshelfDataManager;

/** Deletes the shelf rows that a selection (with its arguments) matches; answers how many. */
public class DeleteTask implements Callable<Integer> {
    public final BookshelfDataManager manager;
    public final String selection;
    public final String[] selectionArgs;

    public DeleteTask(BookshelfDataManager manager, String selection, String[] selectionArgs) {
        this.manager = manager;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Integer call() {
        // The count comes from SQLiteDatabase.delete; a null selection matches, and so deletes,
        // every row.
        return manager.getWritableDatabase().delete(ShelfColumns.TABLE, selection, selectionArgs);
    }
}
