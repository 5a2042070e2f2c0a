/*
 * Subclasses supply execute; perform runs it and stores its result in success, overwriting the
 * previous run's outcome.
 */
package app.base.novel.shelf.data.db;

import android.database.sqlite.SQLiteDatabase;

/** One piece of work on a database; {@link #success} tells how its last run went. */
public abstract class DbOperation {
    public boolean success;

    public abstract boolean execute(SQLiteDatabase database);

    public void perform(SQLiteDatabase database) {
        success = execute(database);
    }
}
