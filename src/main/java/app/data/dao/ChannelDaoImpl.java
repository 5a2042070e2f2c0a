/*
 * Implements ChannelDao on a RoomDatabase, mapping the Channel fields channelId, channelName, sort
 * and added to the table columns id, name, sort and add. The insert statement and the clear
 * statement are built once in the constructor and reused by every call. Each write runs in its own
 * transaction, and getAll reads rows back ordered by sort, the order
 * DataRepository.replaceChannels assigns.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.data.entity.Channel;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDaoImpl implements ChannelDao {
  public final RoomDatabase __db;

  // Prepares the insert statement once and rebinds it for each Channel passed to insert.
  public final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

  // A single reusable DELETE statement; clear acquires it for each call and must release it
  // afterwards.
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public ChannelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique constraint replaces the stored row
        // instead of failing the batch. The column order here fixes bind indexes 1 to 4 below.
        return "INSERT OR REPLACE INTO `Channel` (`id`,`name`,`sort`,`add`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Channel value) {
        // Null strings are bound as SQL NULL explicitly rather than passed to bindString.
        if (value.channelId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.channelId);
        }
        if (value.channelName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.channelName);
        }
        stmt.bindLong(3, value.sort);
        final int _tmp;
        // The boolean is stored as 1 or 0, and getAll turns any nonzero value back into true.
        _tmp = value.added ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // The delete adapter is created but never stored or used.
    new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Channel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Channel value) {
        if (value.channelId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.channelId);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Channel";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Channel... channels) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole varargs batch: if any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannel.insert(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Channel> getAll() {
    // Sorting by sort returns channels in the positions replaceChannels stored, for example sort
    // 0, 1, 2.
    final String _sql = "SELECT * FROM Channel ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the SELECT * column order does not matter, and a
      // missing column throws.
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "add");
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Channel _item;
        _item = new Channel();
        _item.channelId = _cursor.getString(_cursorIndexOfChannelId);
        _item.channelName = _cursor.getString(_cursorIndexOfChannelName);
        _item.sort = _cursor.getInt(_cursorIndexOfSort);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAdded);
        _item.added = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns for reuse on failure too.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
