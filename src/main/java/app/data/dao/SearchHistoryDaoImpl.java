package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.data.entity.TimedText;

import f.r.l_2;
import f.r.o_2;
import f.t.a.f_2;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  public final RoomDatabase __db;

  public final f.r.c_2<TimedText> __insertionAdapterOfTimedText;

  public final o_2 __preparedStmtOfDeleteAll;

  public final o_2 __preparedStmtOfDeleteOldest;

  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimedText = new f.r.c_2<TimedText>(__db) {
      @Override
      public String d() {
        // nullif turns a timestamp of 0 into NULL, so SQLite assigns the id itself; OR ABORT makes
        // a duplicate id fail the insert.
        return "INSERT OR ABORT INTO `SearchHistoryWord` (`id`,`keyWord`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void g(f_2 stmt, TimedText value) {
        stmt.h(1, value.timestamp);
        if (value.text == null) {
          stmt.l(2);
        } else {
          stmt.d(2, value.text);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new o_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM SearchHistoryWord";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldest = new o_2(__db) {
      @Override
      public String d() {
        // LIKE compares with a single value: a subquery that returns several ids gives only the
        // first, so at most one row is deleted per call.
        final String _query = "DELETE FROM SearchHistoryWord where id LIKE (SELECT id from SearchHistoryWord ORDER BY id ASC limit ?)";
        return _query;
      }
    };
  }

  @Override
  public void insertWords(final TimedText... TimedTexts) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfTimedText.h(TimedTexts);
      __db.s();
    } finally {
      __db.h();
    }
  }

  @Override
  public List<TimedText> getAllWords() {
    // Newest first, as higher ids mean later timestamps.
    final String _sql = "SELECT * FROM SearchHistoryWord ORDER BY id DESC";
    final l_2 _statement = l_2.j(_sql, 0);
    __db.b();
    final Cursor _cursor = f.r.r.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = f.r.r.b_2.b(_cursor, "id");
      final int _cursorIndexOfText = f.r.r.b_2.b(_cursor, "keyWord");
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
      _statement.N();
    }
  }

  @Override
  public List<TimedText> getHistoryByKeyword(final String keyword) {
    // Matches the exact keyword only; a null keyword is bound as NULL and so matches no row.
    final String _sql = "SELECT * FROM SearchHistoryWord WHERE keyWord = ?";
    final l_2 _statement = l_2.j(_sql, 1);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.l(_argIndex);
    } else {
      _statement.d(_argIndex, keyword);
    }
    __db.b();
    final Cursor _cursor = f.r.r.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = f.r.r.b_2.b(_cursor, "id");
      final int _cursorIndexOfText = f.r.r.b_2.b(_cursor, "keyWord");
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
      _statement.N();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    final f_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.c();
    try {
      _stmt.w();
      __db.s();
    } finally {
      __db.h();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public void deleteOldest(final int count) {
    __db.b();
    final f_2 _stmt = __preparedStmtOfDeleteOldest.a();
    int _argIndex = 1;
    // count sets the LIMIT of the inner select; 0 selects nothing and nothing is deleted.
    _stmt.h(_argIndex, count);
    __db.c();
    try {
      _stmt.w();
      __db.s();
    } finally {
      __db.h();
      __preparedStmtOfDeleteOldest.f(_stmt);
    }
  }
}
