/*
 * Stores and reads book download rows in the "searchboxdownload" table of SearchBoxNovel.db
 * through one SQLiteOpenHelper held by a lazily created singleton. toContentValues turns a
 * BookDetail into a row that carries only the fields that have values, and insertRecord and
 * updateBookNeedNew write rows. The query methods return raw cursors to the caller, and each query
 * and updateBookNeedNew appends getUserFilterClause so it sees only rows of the current user or of
 * 'anonymous'. The sign of booktype works as a flag: decreaseBookType subtracts 100,
 * increaseBookType adds it back, and the queries filter on booktype ranges. Deletes are queued as
 * operation objects wrapped in DbOperationRunner on an executor from ExecutorFactory.
 */
package download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import lib.base.novel.app.AppHolder;
import lib.base.novel.store.schema.DownloadColumn;

import app.config.AppConfig;
import org.novel.reader.common.ExecutorFactory;
import org.novel.reader.data.local.sqlite.helper.DbHelperFactory;
import i.c.j.h0.download.DbOperationRunner;
import i.c.j.h0.download.DeleteDownloadOp;
import i.c.j.h0.download.RemoveDownloadsOp;
import app.novel.core.util.BeanManager;
import novel.util.NovelUtils;
import app.common.model.BookDetail;

import java.util.ArrayList;
import java.util.List;

public class DownloadDatabase {

    /**
     * Gates the Log.i calls in the where-clause builders below.
     */
    public static final boolean DEBUG = AppConfig.DEBUG;
    public SQLiteOpenHelper helper;
    /**
     * Receives every cursor returned by queryDownloadsByGid; queryDownloadsByGidDirect does not
     * add to it.
     */
    public List<Cursor> cursors = new ArrayList();
    public static Context appContext = AppHolder.appContext;

    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    public static volatile DownloadDatabase instance;


    /**
     * Double-checked locking: only the first caller builds the instance under the class lock. The
     * application context is passed on, so the helper never holds the caller's Activity.
     */
    public static DownloadDatabase getInstance(Context paramContext) {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) instance = new DownloadDatabase(paramContext.getApplicationContext());
                return instance;
            }
        }
        return instance;
    }

    public DownloadDatabase(Context paramContext) {
        this.appContext = AppHolder.appContext;
        // Every read and write in this class goes through this one helper, opened at schema
        // version 1.
        this.helper = DbHelperFactory.createHelper(paramContext, "SearchBoxNovel.db", 1);
    }

    /**
     * Builds one "download_id = ?" group per id, joined by OR and wrapped in parentheses. For two
     * ids it returns "((download_id = ? )OR (download_id = ? ))". An empty array yields just "()".
     * The count of placeholders always equals the array length, so pair it with toStringArray on
     * the same array.
     */
    public static String getWhereClauseForIds(long[] paramArrayOfLong) {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("(");
        for (int i = 0; i < paramArrayOfLong.length; i++) {
            if (i > 0) {
                localStringBuilder.append("OR ");
            }
            localStringBuilder.append("(");
            localStringBuilder.append(DownloadColumn.download_id.name());
            localStringBuilder.append(" = ? ");
            localStringBuilder.append(")");
        }
        localStringBuilder.append(")");
        if (DEBUG) {  Log.i("SearchboxDownloadControl", "getWhereClauseForIds " + localStringBuilder.toString());}
        return localStringBuilder.toString();
    }

    /**
     * Like getWhereClauseForIds, but each group also requires booktype = 1 as a literal. There is
     * still exactly one placeholder per id, so toStringArray on the same array supplies the
     * arguments.
     */
    public static String getWhereClauseForIdsAndType(long[] paramArrayOfLong) {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("(");
        for (int i = 0; i < paramArrayOfLong.length; i++) {
            if (i > 0) localStringBuilder.append("OR ");
            localStringBuilder.append("(");
            localStringBuilder.append(DownloadColumn.download_id.name());
            localStringBuilder.append(" = ? ");
            localStringBuilder.append(" AND ");
            localStringBuilder.append(DownloadColumn.booktype.name());
            localStringBuilder.append(" = 1");
            localStringBuilder.append(")");
        }
        localStringBuilder.append(")");
        if (DEBUG) {   Log.i("SearchboxDownloadControl", "getWhereClauseForIds " + localStringBuilder.toString());}
        return localStringBuilder.toString();
    }

    /**
     * Keeps the order, so the i-th ? binds ids[i]; for example, {7, 42} becomes {"7", "42"}.
     */
    public static String[] toStringArray(long[] paramArrayOfLong) {
        String[] arrayOfString = new String[paramArrayOfLong.length];
        for (int i = 0; i < paramArrayOfLong.length; i++) {
            arrayOfString[i] = Long.toString(paramArrayOfLong[i]);
        }
        return arrayOfString;
    }

    /**
     * Writes only the fields that carry a value. Strings must be non-empty, and most numbers must
     * be positive. needNew and chapterProgress use -1 as their unset marker, so 0 is still written
     * for them. Absent keys are left untouched when the values are used in an update.
     */
    public ContentValues toContentValues(BookDetail paramBookDetail) {
        ContentValues localContentValues = new ContentValues();
        if (!TextUtils.isEmpty(paramBookDetail.author)) {
            localContentValues.put(DownloadColumn.bookauthor.name(), paramBookDetail.author);
        }
        if (paramBookDetail.bookType > 0) {
            localContentValues.put(DownloadColumn.booktype.name(), Integer.valueOf(paramBookDetail.bookType));
        }
        if (!TextUtils.isEmpty(paramBookDetail.newChapter)) {
            localContentValues.put(DownloadColumn.booknewchapter.name(), paramBookDetail.newChapter);
        }
        if (!TextUtils.isEmpty(paramBookDetail.name)) {
            localContentValues.put(DownloadColumn.bookname.name(), paramBookDetail.name);
        }
        if (!TextUtils.isEmpty(paramBookDetail.coverUrl)) {
            localContentValues.put(DownloadColumn.bookcoverurl.name(), paramBookDetail.coverUrl);
        }
        if (paramBookDetail.readTime > 0L) {
            localContentValues.put(DownloadColumn.bookreadtime.name(), Long.valueOf(paramBookDetail.readTime));
        }
        if (paramBookDetail.accessTime > 0L) {
            localContentValues.put(DownloadColumn.bookaccesstime.name(), Long.valueOf(paramBookDetail.accessTime));
        }
        if (paramBookDetail.gId > 0L) {
            localContentValues.put(DownloadColumn.gid.name(), Long.valueOf(paramBookDetail.gId));
        }
        // needNew is skipped only at -1, so 0 and any other value are stored.
        if (paramBookDetail.needNew != -1) {
            localContentValues.put(DownloadColumn.bookneednew.name(), Integer.valueOf(paramBookDetail.needNew));
        }
        if (paramBookDetail.updateTime > 0L) {
            localContentValues.put(DownloadColumn.bookupdatetime.name(), Long.valueOf(paramBookDetail.updateTime));
        }
        if (!TextUtils.isEmpty(paramBookDetail.lastCid)) {
            localContentValues.put(DownloadColumn.lastcid.name(), paramBookDetail.lastCid);
        }

        if (!TextUtils.isEmpty(paramBookDetail.downloadInfo)) {
            localContentValues.put(DownloadColumn.bookdownloadinfo.name(), paramBookDetail.downloadInfo);
        }
        if (!TextUtils.isEmpty(paramBookDetail.lastChapter)) {
            localContentValues.put(DownloadColumn.lastchapter.name(), paramBookDetail.lastChapter);
        }
        if (!TextUtils.isEmpty(paramBookDetail.viewPosition)) {
            localContentValues.put(DownloadColumn.viewposition.name(), paramBookDetail.viewPosition);
        }
        // viewProgress is a boxed Float, so it is checked for null before the comparison unboxes
        // it. 0 is stored, and negative values are dropped.
        if ((paramBookDetail.viewProgress != null) && (paramBookDetail.viewProgress >= 0.0F)) {
            localContentValues.put(DownloadColumn.viewprogress.name(), paramBookDetail.viewProgress);
        }
        if (!TextUtils.isEmpty(paramBookDetail.free)) {
            localContentValues.put(DownloadColumn.bookfree.name(), paramBookDetail.free);
        }

        // uid is always written, whatever the other fields hold, so a stored row belongs to the
        // uid current at conversion time.
        localContentValues.put(DownloadColumn.uid.name(), NovelUtils.getUid());
        if (!TextUtils.isEmpty(paramBookDetail.operateStatus)) {
            localContentValues.put(DownloadColumn.operatestatus.name(), paramBookDetail.operateStatus);
        }
        if (paramBookDetail.operateTime > 0L) {
            localContentValues.put(DownloadColumn.operatetime.name(), Long.valueOf(paramBookDetail.operateTime));
        }
        if (!TextUtils.isEmpty(paramBookDetail.currentCid)) {
            localContentValues.put(DownloadColumn.currentcid.name(), paramBookDetail.currentCid);
        }
        // This is an exact float comparison with the -1.0F marker. Any other value, including 0 or
        // other negatives, is written.
        if (paramBookDetail.chapterProgress != -1.0F) {
            localContentValues.put(DownloadColumn.chapterprogress.name(), Float.valueOf(paramBookDetail.chapterProgress));
        }
        // Stores the absolute gap between the check and update times. For example, checkTime 5000
        // and updateTime 3000 give 2000, and the reverse order gives 2000 too.
        if ((paramBookDetail.updateTime > 0L) && (paramBookDetail.checkTime > 0L)) {
            localContentValues.put(DownloadColumn.bookneednewtime.name(), Long.valueOf(Math.abs(paramBookDetail.checkTime - paramBookDetail.updateTime)));
        }
        if (!TextUtils.isEmpty(paramBookDetail.src)) {
            localContentValues.put(DownloadColumn.booksrc.name(), paramBookDetail.src);
        }
        if (!TextUtils.isEmpty(paramBookDetail.autoBuy)) {
            localContentValues.put(DownloadColumn.autobuy.name(), paramBookDetail.autoBuy);
        }
        return localContentValues;
    }

    /**
     * Returns at once for null or empty input. Otherwise it queues one RemoveDownloadsOp for all
     * ids and returns before the delete has run.
     */
    public void deleteByIdsAsync(final long... gids) {
        if (gids != null && gids.length != 0) {
            final RemoveDownloadsOp localDbDeleteTask = new RemoveDownloadsOp(this, gids);
            ExecutorFactory.create("novel_db_task", 1).execute(new DbOperationRunner(this, localDbDeleteTask));
        }
    }

    /**
     * Has no guard, so any gid, including 0 or a negative value, gets a DeleteDownloadOp queued.
     */
    public void deleteByGidAsync(final long gid) {
            DeleteDownloadOp localDbDeleteTask = new DeleteDownloadOp(this, gid);
            ExecutorFactory.create("novel_db_task", 1).execute(new DbOperationRunner(this, localDbDeleteTask));
    }

    /**
     * Returns a fragment that begins with " AND ", so it must be appended after an existing
     * condition. A uid of "anonymous" is replaced by BeanManager.getAnonymousUid(). Rows match
     * either that uid or the literal 'anonymous', so anonymous rows stay visible after a user
     * signs in.
     */
    public String getUserFilterClause() {
        String str2 = NovelUtils.getUid();
        String str1 = str2;
        if (TextUtils.equals(str2, "anonymous")) str1 = BeanManager.getAnonymousUid();
        // The uid is quoted by sqlEscapeString instead of being bound, because the fragment is
        // spliced into selections that already have their own argument arrays.
        return " AND (" + DownloadColumn.uid.name() + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(str1)) + " OR " + DownloadColumn.uid.name() + " = '" + "anonymous" + "')";
    }

    /**
     * Changes bookneednew on every row with this gid for the current user or anonymous, whatever
     * its booktype. The count of changed rows is not returned.
     */
    public void updateBookNeedNew(long paramLong, int paramInt) {
        String str = DownloadColumn.gid.name() + "=? " + getUserFilterClause();
        String[] arrayOfString = {String.valueOf(paramLong)};
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(DownloadColumn.bookneednew.name(), Integer.valueOf(paramInt));
        db.update("searchboxdownload", localContentValues, str, arrayOfString);
    }

    /**
     * Exceptions, including a failed getWritableDatabase, are printed and swallowed, so the caller
     * cannot tell whether the row was stored.
     */
    public void insertRecord(ContentValues paramContentValues) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            Long localLong = paramContentValues.getAsLong(DownloadColumn.gid.name());
            Integer localInteger = paramContentValues.getAsInteger(DownloadColumn.booktype.name());

            // SQLiteDatabase.insert returns -1 on failure.
            if (db.insert("searchboxdownload", null, paramContentValues) > 0L) {
                String gidName = DownloadColumn.gid.name();

                String booktypeName = DownloadColumn.booktype.name();
                if ((localLong != null) && (localLong.longValue() > 0L) && (localInteger != null) && (localInteger.intValue() > 0)) {
                    // the selection and its arguments are built but not used
                    String selection = gidName + "=? and " + booktypeName + "=? " + getUserFilterClause();
                    String.valueOf(localLong);
                    String.valueOf(localInteger);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracts 100 from booktype on rows of this gid whose booktype is at least 0. For example, 1
     * becomes -99 and 0 becomes -100. The booktype >= 0 guard keeps a second call from shifting a
     * row twice. No user filter is applied, so rows of every uid with this gid change.
     */
    public void decreaseBookType(final Long gid) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            StringBuffer sBuffer = new StringBuffer();
            // gid is appended as text rather than bound. A null gid prints "null", and "gid =
            // null" matches no row in SQL. The enum constants are appended through their toString.
            sBuffer.append("UPDATE ").append("searchboxdownload").append(" SET ")
                    .append(DownloadColumn.booktype).append(" = ")
                    .append(DownloadColumn.booktype).append(" - ")
                    .append(100).append(" WHERE ")
                    .append(DownloadColumn.booktype).append(" >= 0 AND ")
                    .append(DownloadColumn.gid).append(" = ").append(gid);
            db.execSQL(sBuffer.toString());
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }
    }

    /**
     * Returns only rows of this gid with booktype at least 0, so rows shifted negative by
     * decreaseBookType are hidden. It returns null if the query throws SQLException, and the
     * caller must close a non-null cursor.
     */
    public Cursor queryByGid(long paramLong) {
        Cursor paramCursor = null;
        try {
            String str = "select * from searchboxdownload where " + DownloadColumn.gid.name() + " = ? AND " + DownloadColumn.booktype.name() + " >=0 " + getUserFilterClause();
            paramCursor = helper.getReadableDatabase().rawQuery(str, new String[]{String.valueOf(paramLong)});
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }
        return paramCursor;
    }

    /**
     * Undoes decreaseBookType: it adds 100 only where booktype is below 0, so -99 returns to 1 and
     * rows that are already non-negative are left alone. Like the decrease, it applies no user
     * filter.
     */
    public void increaseBookType(final Long gid) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("UPDATE ").append("searchboxdownload").append(" SET ").append(DownloadColumn.booktype)
                    .append(" = ").append(DownloadColumn.booktype)
                    .append(" + ").append(100)
                    .append(" WHERE ").append(DownloadColumn.booktype).append(" < 0")
                    .append(" AND ").append(DownloadColumn.gid).append(" = ").append(gid);
            db.execSQL(sBuffer.toString());
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }
    }

    /**
     * Matches this gid where booktype is 0, or where booktype is 1 and download_id is at least 0.
     * Rows shifted negative never match. It returns null on SQLException.
     */
    public Cursor queryByGidAndType(long paramLong) {
        Cursor paramCursor = null;
        try {
            String str = "select * from searchboxdownload where " + DownloadColumn.gid.name() + " = ? and (" + DownloadColumn.booktype.name() + " =0 or (" + DownloadColumn.booktype.name() + " = 1 and " + DownloadColumn.download_id.name() + " >= 0))" + getUserFilterClause();
            paramCursor = helper.getReadableDatabase().rawQuery(str, new String[]{String.valueOf(paramLong)});
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }
        return paramCursor;
    }

    /**
     * The argument is matched against download_id, not gid. The row must also have download_id at
     * least 0 and booktype 0 or 1. Any exception gives null, and nothing is added to cursors in
     * that case.
     */
    public Cursor queryDownloadsByGid(long paramLong) {
        Cursor paramCursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            String download_idName = DownloadColumn.download_id.name();
            String download_idName2 = DownloadColumn.download_id.name();
            String booktypeName = DownloadColumn.booktype.name();
            String booktypeName2 = DownloadColumn.booktype.name();
            String str = download_idName + " = ? AND " + download_idName2 + " >=" + 0 + "  AND (" + booktypeName2 + " = 1 OR " + booktypeName + " = 0)" + getUserFilterClause();
            paramCursor = db.query("searchboxdownload", null, str, new String[]{String.valueOf(paramLong)}, null, null, null);
            // The cursor is added to cursors and also returned, so the caller and this list hold
            // the same object.
            cursors.add(paramCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramCursor;
    }

    /**
     * Runs the same selection as queryDownloadsByGid, but it does not add the cursor to cursors
     * and catches only SQLException, so other runtime exceptions reach the caller.
     */
    public Cursor queryDownloadsByGidDirect(long paramLong) {
        Cursor paramCursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            String download_idName2 = DownloadColumn.download_id.name();
            String download_idName = DownloadColumn.download_id.name();
            String booktypeName = DownloadColumn.booktype.name();
            String booktypeName2 = DownloadColumn.booktype.name();
            String str = download_idName2 + " = ? AND " + download_idName + " >=" + 0 + "  AND (" + booktypeName2 + " = 1 OR " + booktypeName + " = 0)" + getUserFilterClause();
            paramCursor = db.query("searchboxdownload", null, str, new String[]{String.valueOf(paramLong)}, null, null, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return paramCursor;
    }
}
