/*
 * execute only sets the bookshelf manager singleton's pendingNotify flag; nothing is reloaded
 * directly here.
 */
package app.base.novel.reader.task;

import app.novel.bookshelf.BookshelfDataManager;

/** Brings the shelf in step with its database after a change made beside it (a download): the shelf reloads. */
public class BookshelfSyncTask {
    public void execute() {
        BookshelfDataManager.getInstance().pendingNotify = true;
    }
}
