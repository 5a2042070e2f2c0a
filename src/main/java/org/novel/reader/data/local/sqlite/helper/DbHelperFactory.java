/*
 * Returns a SQLiteOpenHelper that opens nothing until a database is first requested. Its onCreate
 * builds the table statement when the database is created: one column per DownloadColumn constant,
 * in declaration order, each followed by that constant's type. So a constant added later becomes a
 * column only in databases created after that.
 */
package org.novel.reader.data.local.sqlite.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import lib.base.novel.store.schema.DownloadColumn;

/** Opens the books' download database: the searchboxdownload table of every DownloadColumn (and extra1). */
public final class DbHelperFactory {
    private DbHelperFactory() {
    }

    public static SQLiteOpenHelper createHelper(Context context, String name, int version) {
        return new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                StringBuilder sql = new StringBuilder("CREATE TABLE searchboxdownload (");
                for (DownloadColumn column : DownloadColumn.values()) {
                    // Each column ends in ", ". The fixed extra1 column closes the list, so the
                    // statement stays valid even with no constants: CREATE TABLE searchboxdownload
                    // (extra1 TEXT).
                    sql.append(column.name()).append(' ').append(column.type).append(", ");
                }
                db.execSQL(sql.append("extra1 TEXT)").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
