package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.data.entity.Channel;

import f.r.l_2;
import f.r.o_2;
import f.t.a.f_2;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDaoImpl implements ChannelDao {
  public final RoomDatabase __db;

  public final f.r.c_2<Channel> __insertionAdapterOfChannel;

  public final o_2 __preparedStmtOfClear;

  public ChannelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannel = new f.r.c_2<Channel>(__db) {
      @Override
      public String d() {
        // OR REPLACE makes inserting an existing id overwrite that row, so repeated saves do not
        // fail.
        return "INSERT OR REPLACE INTO `Channel` (`id`,`name`,`sort`,`add`) VALUES (?,?,?,?)";
      }

      @Override
      public void g(f_2 stmt, Channel value) {
        // A null field is bound as SQL NULL instead of a string.
        if (value.channelId == null) {
          stmt.l(1);
        } else {
          stmt.d(1, value.channelId);
        }
        if (value.channelName == null) {
          stmt.l(2);
        } else {
          stmt.d(2, value.channelName);
        }
        stmt.h(3, value.sort);
        final int _tmp;
        // The boolean is stored as 1 or 0 in the add column, and read back as true for any
        // non-zero value.
        _tmp = value.added ? 1 : 0;
        stmt.h(4, _tmp);
      }
    };
    // The delete adapter is created but never stored or used.
    new f.r.b_2<Channel>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `Channel` WHERE `id` = ?";
      }

      @Override
      public void g(f_2 stmt, Channel value) {
        if (value.channelId == null) {
          stmt.l(1);
        } else {
          stmt.d(1, value.channelId);
        }
      }
    };
    this.__preparedStmtOfClear = new o_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM Channel";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Channel... channels) {
    __db.b();
    __db.c();
    try {
      // All channels are written in one transaction, so they are committed together or not at all.
      __insertionAdapterOfChannel.h(channels);
      __db.s();
    } finally {
      __db.h();
    }
  }

  @Override
  public List<Channel> getAll() {
    final String _sql = "SELECT * FROM Channel ORDER BY sort ASC";
    final l_2 _statement = l_2.j(_sql, 0);
    __db.b();
    final Cursor _cursor = f.r.r.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = f.r.r.b_2.b(_cursor, "id");
      final int _cursorIndexOfChannelName = f.r.r.b_2.b(_cursor, "name");
      final int _cursorIndexOfSort = f.r.r.b_2.b(_cursor, "sort");
      final int _cursorIndexOfAdded = f.r.r.b_2.b(_cursor, "add");
      // An empty table yields an empty list, not null.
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
      _statement.N();
    }
  }

  @Override
  public void clear() {
    __db.b();
    final f_2 _stmt = __preparedStmtOfClear.a();
    __db.c();
    try {
      _stmt.w();
      __db.s();
    } finally {
      __db.h();
      // The statement is handed back for reuse only after the transaction has ended.
      __preparedStmtOfClear.f(_stmt);
    }
  }
}
