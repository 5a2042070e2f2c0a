/*
 * Implements SearchHistoryDao on a RoomDatabase. Each TimedText is stored in the SearchHistoryWord
 * table, with its timestamp in the id column and its text in keyWord. Because the timestamp is the
 * id, id order is timestamp order: getAllWords lists the largest ids first, and deleteOldest trims
 * from the smallest. The insert statement and both delete statements are prepared once in the
 * constructor and reused, and each write runs in its own transaction.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.data.entity.TimedText;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TimedText> __insertionAdapterOfTimedText;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Takes one bound argument, the number of rows to delete.
  public final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimedText = new EntityInsertionAdapter<TimedText>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes a timestamp of 0 as NULL into id. With OR ABORT, a constraint
        // conflict aborts the statement with an exception.
        return "INSERT OR ABORT INTO `SearchHistoryWord` (`id`,`keyWord`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimedText value) {
        // The bind order must match the column list above: index 1 is id and index 2 is keyWord.
        stmt.bindLong(1, value.timestamp);
        if (value.text == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.text);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SearchHistoryWord";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IN matches every id that the subquery returns, so up to the limit of the oldest rows
        // are deleted per call.
        final String _query = "DELETE FROM SearchHistoryWord where id IN (SELECT id from SearchHistoryWord ORDER BY id ASC limit ?)";
        return _query;
      }
    };
  }

  @Override
  public void insertWords(final TimedText... TimedTexts) {
    __db.assertNotSuspendingTransaction();
    // An aborted row throws, so setTransactionSuccessful is skipped and the whole batch rolls
    // back, not just the conflicting row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimedText.insert(TimedTexts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TimedText> getAllWords() {
    // Largest id first: with ids 10, 20 and 30, the list is 30, 20, 10.
    final String _sql = "SELECT * FROM SearchHistoryWord ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
      final List<TimedText> _result = new ArrayList<TimedText>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimedText _item;
        _item = new TimedText();
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TimedText> getHistoryByKeyword(final String keyword) {
    // Matches the whole keyword exactly, and with no ORDER BY the rows come in no promised order.
    final String _sql = "SELECT * FROM SearchHistoryWord WHERE keyWord = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null keyword binds NULL, and keyWord = NULL is never true in SQL, so the result is then an
    // empty list.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
      final List<TimedText> _result = new ArrayList<TimedText>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimedText _item;
        _item = new TimedText();
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.text = _cursor.getString(_cursorIndexOfText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteOldest(final int count) {
    __db.assertNotSuspendingTransaction();
    // The count is bound before the transaction starts, and the statement is released in finally
    // so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
    int _argIndex = 1;
    // For example, with ids 10, 20 and 30, count 2 deletes 10 and 20. Count 0 deletes nothing, and
    // a negative count deletes every row because SQLite treats a negative LIMIT as no limit.
    _stmt.bindLong(_argIndex, count);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldest.release(_stmt);
    }
  }
}
