/*
 * Stores Video objects as rows of the Video table and reads them back through Room. The
 * constructor builds three adapters: insert-or-replace, delete and update. Each adapter holds its
 * SQL and the order in which Video fields fill its placeholders, and each write method runs one of
 * them inside a single transaction per call. Each read method works the same way: it acquires a
 * pooled query, binds its arguments, runs it on the shared database, and copies each cursor row
 * into a new Video by looking up every column by name. It always closes the cursor and releases
 * the query in a finally block. Field and column names differ (sourceType is stored in vid,
 * entryId in sourceId, pinned in collect, hidden in like, tag in path, lastState in function), and
 * the binders and every reader must keep that same pairing.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milavia.mango.video.entity.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The database and the three adapters are all fixed in the constructor, so one instance can serve
 * every call that shares that database.
 */
public final class VideoDaoImpl implements VideoDao {
  /**
   * Every method sends its statements, transactions and queries through this one database, which
   * the caller passes in and keeps open.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and writes a Video's fields into placeholders 1 to 19.
   * It is used by both addVideo and insertVideoRows.
   */
  public final EntityInsertionAdapter<Video> __insertionAdapterOfVideo;

  /**
   * Deletes by the vid column, which is matched against the Video's sourceType field.
   */
  public final EntityDeletionOrUpdateAdapter<Video> __deletionAdapterOfVideo;

  /**
   * Rewrites all nineteen columns of the row whose vid equals the Video's sourceType.
   */
  public final EntityDeletionOrUpdateAdapter<Video> __updateAdapterOfVideo;

  /**
   * Only builds the adapters here and runs no SQL; each adapter compiles its statement when it is
   * first used.
   */
  public VideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // The conflict clause makes an insert that hits an existing key delete that row and write
        // the new one in its place. nullif(?, 0) stores a sourceType of 0 as NULL instead of 0;
        // for an INTEGER PRIMARY KEY column, a NULL makes SQLite assign a fresh row id.
        return "INSERT OR REPLACE INTO `Video` (`vid`,`sourceId`,`videoId`,`title`,`cover`,`duration`,`playNum`,`likeNum`,`fileSize`,`publishTime`,`author`,`avatar`,`playUrl`,`channelId`,`orientation`,`collect`,`like`,`path`,`function`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        // Placeholder numbers follow the column list in the SQL above: 1 is vid, 2 is sourceId,
        // and so on up to 19 for function. Reordering either side without the other would store
        // fields in the wrong columns.
        stmt.bindLong(1, value.sourceType);
        // Each String field is bound as SQL NULL when it is null, because bindString does not
        // accept null. A null entryId therefore becomes a NULL sourceId.
        if (value.entryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.entryId);
        }
        if (value.videoId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.videoId);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.coverUrl);
        }
        // Primitive number fields cannot be null, so they are bound directly, with no null check.
        stmt.bindLong(6, value.duration);
        stmt.bindLong(7, value.views);
        stmt.bindLong(8, value.praiseCount);
        stmt.bindLong(9, value.fileSize);
        if (value.createTime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.createTime);
        }
        if (value.author == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.author);
        }
        if (value.authorHeadUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.authorHeadUrl);
        }
        if (value.fileUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.fileUrl);
        }
        if (value.extra == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extra);
        }
        stmt.bindLong(15, value.pageIndex);
        final int _tmp;
        // SQLite has no boolean type, so pinned is stored in collect as 1 for true and 0 for
        // false. queryVideoList filters on this column.
        _tmp = value.pinned ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        // hidden is stored in the like column the same way, as 1 or 0.
        _tmp_1 = value.hidden ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        // A null tag leaves path NULL; queryVideoRange returns only rows where path is not NULL.
        if (value.tag == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.tag);
        }
        // lastState goes into the function column. queryExistingVideos selects rows where that
        // column matches '1'.
        stmt.bindLong(19, value.lastState);
      }
    };
    this.__deletionAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // Only the key column appears in the WHERE clause, so the Video's other fields have no
        // effect on which row is deleted.
        return "DELETE FROM `Video` WHERE `vid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        // The Video's sourceType is the value compared with vid. A Video whose sourceType matches
        // no row deletes nothing and adds 0 to the count.
        stmt.bindLong(1, value.sourceType);
      }
    };
    this.__updateAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // All columns are set again, vid included. The WHERE placeholder is 20, one past the
        // nineteen SET placeholders. OR REPLACE means that if the new values clash with a unique
        // key on another row, that other row is removed and the update goes ahead.
        return "UPDATE OR REPLACE `Video` SET `vid` = ?,`sourceId` = ?,`videoId` = ?,`title` = ?,`cover` = ?,`duration` = ?,`playNum` = ?,`likeNum` = ?,`fileSize` = ?,`publishTime` = ?,`author` = ?,`avatar` = ?,`playUrl` = ?,`channelId` = ?,`orientation` = ?,`collect` = ?,`like` = ?,`path` = ?,`function` = ? WHERE `vid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        // Placeholders 1 to 19 are filled exactly as in the insertion adapter, so a Video is
        // written the same way whether it is inserted or updated.
        stmt.bindLong(1, value.sourceType);
        if (value.entryId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.entryId);
        }
        if (value.videoId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.videoId);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.coverUrl);
        }
        stmt.bindLong(6, value.duration);
        stmt.bindLong(7, value.views);
        stmt.bindLong(8, value.praiseCount);
        stmt.bindLong(9, value.fileSize);
        if (value.createTime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.createTime);
        }
        if (value.author == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.author);
        }
        if (value.authorHeadUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.authorHeadUrl);
        }
        if (value.fileUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.fileUrl);
        }
        if (value.extra == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.extra);
        }
        stmt.bindLong(15, value.pageIndex);
        final int _tmp;
        _tmp = value.pinned ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = value.hidden ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        if (value.tag == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.tag);
        }
        stmt.bindLong(19, value.lastState);
        // The twentieth placeholder selects the row to change. It takes the same sourceType that
        // placeholder 1 writes into vid, so the row keeps its key.
        stmt.bindLong(20, value.sourceType);
      }
    };
  }

  @Override
  public void addVideo(final Video... videos) {
    // Room's check that this blocking call is not made inside a suspending transaction it does not
    // belong to; it throws if that rule is broken.
    __db.assertNotSuspendingTransaction();
    // A transaction is opened before any statement runs, so a failure part-way through the array
    // undoes the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideo.insert(videos);
      // The transaction is marked as successful only after every insert has returned, so an
      // exception skips this step and the batch is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction always runs. It commits if the transaction was marked successful and rolls
      // back otherwise, which also releases the database lock.
      __db.endTransaction();
    }
  }

  @Override
  public int updateVideoRows(final Video... videos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the update once per video and adds up the affected-row counts. The sum
      // is built before the commit but only returned if the commit step is reached.
      _total += __updateAdapterOfVideo.handleMultiple(videos);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteVideoRows(final Video... videos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every deletion in the array shares the one transaction, so a failure on any of them
      // restores all the rows.
      int _total = __deletionAdapterOfVideo.handleMultiple(videos);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int insertVideoRows(final Video... videos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The list of ids is thrown away once its size has been read.
      _total += __insertionAdapterOfVideo.insertAndReturnIdsList(videos).size();
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Video> queryVideos(final int off, final int penalty) {
    // RoomSQLiteQuery objects come from a shared pool sized by the argument count, here 2. Each
    // one must be released exactly once, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Video ORDER BY vid DESC LIMIT ? OFFSET ?", 2);
    int _argIndex = 1;
    // Argument 1 is the LIMIT placeholder, so it takes penalty. Argument 2 is the OFFSET
    // placeholder, so it takes off. Swapping them would turn the page size into the skip count.
    _statement.bindLong(_argIndex, penalty);
    _argIndex = 2;
    _statement.bindLong(_argIndex, off);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the database without copying the cursor and without a
    // cancellation signal. The returned cursor is open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because SELECT * does not fix their order. A missing column
      // makes this lookup throw before any row is read.
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "playNum");
      final int _cursorIndexOfPraiseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeNum");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfLastState = CursorUtil.getColumnIndexOrThrow(_cursor, "function");
      // The list is sized from the cursor's row count, so it does not need to grow while rows are
      // added.
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Video _item;
        _item = new Video();
        // vid is read back into sourceType, mirroring how the binders write sourceType into vid.
        _item.sourceType = _cursor.getInt(_cursorIndexOfVid);
        // getString returns null for a NULL column, so fields stored as NULL come back as null.
        _item.entryId = _cursor.getString(_cursorIndexOfEntryId);
        _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        // duration and fileSize are read with getLong, matching bindLong on the write side; views
        // and praiseCount are read with getInt.
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.views = _cursor.getInt(_cursorIndexOfViews);
        _item.praiseCount = _cursor.getInt(_cursorIndexOfPraiseCount);
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.author = _cursor.getString(_cursorIndexOfAuthor);
        _item.authorHeadUrl = _cursor.getString(_cursorIndexOfAuthorHeadUrl);
        _item.fileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        _item.pageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPinned);
        // Any nonzero value in collect reads as true; the binders only ever store 1 or 0 there.
        _item.pinned = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
        _item.hidden = _tmp_1 != 0;
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.lastState = _cursor.getInt(_cursorIndexOfLastState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping a row throws. The
      // order does not depend on whether the list was finished.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Video> queryVideoList(final int off, final int penalty) {
    // '1' is written as a text literal. How it compares with the stored 1 depends on the collect
    // column's type affinity in SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Video WHERE collect = '1' ORDER BY vid DESC LIMIT ? OFFSET ?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, penalty);
    _argIndex = 2;
    _statement.bindLong(_argIndex, off);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "playNum");
      final int _cursorIndexOfPraiseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeNum");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfLastState = CursorUtil.getColumnIndexOrThrow(_cursor, "function");
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Video _item;
        _item = new Video();
        _item.sourceType = _cursor.getInt(_cursorIndexOfVid);
        _item.entryId = _cursor.getString(_cursorIndexOfEntryId);
        _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.views = _cursor.getInt(_cursorIndexOfViews);
        _item.praiseCount = _cursor.getInt(_cursorIndexOfPraiseCount);
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.author = _cursor.getString(_cursorIndexOfAuthor);
        _item.authorHeadUrl = _cursor.getString(_cursorIndexOfAuthorHeadUrl);
        _item.fileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        _item.pageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPinned);
        _item.pinned = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
        _item.hidden = _tmp_1 != 0;
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.lastState = _cursor.getInt(_cursorIndexOfLastState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Video> queryVideoRange(final int off, final int penalty) {
    // NOT NULL here is SQLite's postfix test, the same as IS NOT NULL. A row whose path is an
    // empty string still matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Video WHERE path NOT NULL ORDER BY vid DESC LIMIT ? OFFSET ?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, penalty);
    _argIndex = 2;
    _statement.bindLong(_argIndex, off);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "playNum");
      final int _cursorIndexOfPraiseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeNum");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfLastState = CursorUtil.getColumnIndexOrThrow(_cursor, "function");
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Video _item;
        _item = new Video();
        _item.sourceType = _cursor.getInt(_cursorIndexOfVid);
        _item.entryId = _cursor.getString(_cursorIndexOfEntryId);
        _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.views = _cursor.getInt(_cursorIndexOfViews);
        _item.praiseCount = _cursor.getInt(_cursorIndexOfPraiseCount);
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.author = _cursor.getString(_cursorIndexOfAuthor);
        _item.authorHeadUrl = _cursor.getString(_cursorIndexOfAuthorHeadUrl);
        _item.fileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        _item.pageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPinned);
        _item.pinned = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
        _item.hidden = _tmp_1 != 0;
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.lastState = _cursor.getInt(_cursorIndexOfLastState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Video> queryExistingVideos(final int off, final int penalty) {
    // As with collect, '1' is a text literal compared against a column that the binders fill with
    // an int.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Video WHERE function = '1' ORDER BY vid DESC LIMIT ? OFFSET ?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, penalty);
    _argIndex = 2;
    _statement.bindLong(_argIndex, off);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "playNum");
      final int _cursorIndexOfPraiseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeNum");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfLastState = CursorUtil.getColumnIndexOrThrow(_cursor, "function");
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Video _item;
        _item = new Video();
        _item.sourceType = _cursor.getInt(_cursorIndexOfVid);
        _item.entryId = _cursor.getString(_cursorIndexOfEntryId);
        _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        _item.views = _cursor.getInt(_cursorIndexOfViews);
        _item.praiseCount = _cursor.getInt(_cursorIndexOfPraiseCount);
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.author = _cursor.getString(_cursorIndexOfAuthor);
        _item.authorHeadUrl = _cursor.getString(_cursorIndexOfAuthorHeadUrl);
        _item.fileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        _item.pageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPinned);
        _item.pinned = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
        _item.hidden = _tmp_1 != 0;
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.lastState = _cursor.getInt(_cursorIndexOfLastState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Video findVideoById(final String videoId) {
    // There is no ORDER BY or LIMIT, so if several rows share a videoId, the one returned is
    // whichever SQLite yields first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Video WHERE videoId = ?", 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. Because videoId = NULL is never true in SQL, a null id
    // always returns null.
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "playNum");
      final int _cursorIndexOfPraiseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeNum");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfPageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfLastState = CursorUtil.getColumnIndexOrThrow(_cursor, "function");
      final Video _result;
      // moveToFirst is false for an empty result, which leads to the null branch. Only the first
      // row is ever read.
      if (_cursor.moveToFirst()) {
        _result = new Video();
        _result.sourceType = _cursor.getInt(_cursorIndexOfVid);
        _result.entryId = _cursor.getString(_cursorIndexOfEntryId);
        _result.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        _result.views = _cursor.getInt(_cursorIndexOfViews);
        _result.praiseCount = _cursor.getInt(_cursorIndexOfPraiseCount);
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.author = _cursor.getString(_cursorIndexOfAuthor);
        _result.authorHeadUrl = _cursor.getString(_cursorIndexOfAuthorHeadUrl);
        _result.fileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        _result.extra = _cursor.getString(_cursorIndexOfExtra);
        _result.pageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPinned);
        _result.pinned = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
        _result.hidden = _tmp_1 != 0;
        _result.tag = _cursor.getString(_cursorIndexOfTag);
        _result.lastState = _cursor.getInt(_cursorIndexOfLastState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released on both the found and not-found paths, and
      // also when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
