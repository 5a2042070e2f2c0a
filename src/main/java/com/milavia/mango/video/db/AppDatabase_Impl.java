/*
 * Room calls createOpenHelper when the database is first opened. The delegate creates the tables
 * on a new file, and onOpen hands the open connection to Room's invalidation tracking. The three
 * DAO getters each build their implementation once and return that same object on every later
 * call, using double-checked locking on this database. clearAllTables empties all three tables in
 * a single transaction.
 */
package com.milavia.mango.video.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.ChannelDao;
import app.data.dao.ChannelDaoImpl;
import app.data.dao.SearchHistoryDao;
import app.data.dao.SearchHistoryDaoImpl;
import app.data.dao.VideoDao;
import app.data.dao.VideoDaoImpl;

import java.util.HashMap;

/**
 * The implementation Room.databaseBuilder looks up for AppDatabase: it creates the three tables
 * with the columns the DAO implementations read and write, and hands out one DAO of each kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so that a DAO published by one thread inside the lock is seen fully built by threads
  // reading it outside the lock.
  private volatile VideoDao _videoDao;

  private volatile ChannelDao _channelDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. The two strings passed after the delegate are the hashes
    // Room stores in the file and checks on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names are backquoted because some of them, such as like and add, are SQL
        // keywords. IF NOT EXISTS makes the statement do nothing when the table is already there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Video` (`vid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` TEXT, `videoId` TEXT, `title` TEXT, `cover` TEXT, `duration` INTEGER NOT NULL, `playNum` INTEGER NOT NULL, `likeNum` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `publishTime` TEXT, `author` TEXT, `avatar` TEXT, `playUrl` TEXT, `channelId` TEXT, `orientation` INTEGER NOT NULL, `collect` INTEGER NOT NULL, `like` INTEGER NOT NULL, `path` TEXT, `function` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`id` TEXT NOT NULL, `name` TEXT, `sort` INTEGER NOT NULL, `add` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistoryWord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyWord` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // These are the same three tables that createAllTables makes, so the two lists must change
        // together.
        _db.execSQL("DROP TABLE IF EXISTS `Video`");
        _db.execSQL("DROP TABLE IF EXISTS `Channel`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchHistoryWord`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        // Room needs the open connection stored for its later queries. The tracker is then set up
        // on this connection, so observers learn of table changes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "video-schema-1", "video-schema-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory from the builder's configuration builds the real open helper, using the
    // file name Room was given.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    // The names listed must match the created tables. The empty maps mean there are no shadow
    // tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Video", "Channel", "SearchHistoryWord");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes run in one transaction, so either all tables are emptied or, if a
      // statement throws, none are. The finally block always ends the transaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Video`");
      _db.execSQL("DELETE FROM `Channel`");
      _db.execSQL("DELETE FROM `SearchHistoryWord`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public VideoDao getVideoDao() {
    // The first check skips the lock once the DAO exists. The second check, inside the lock, stops
    // two threads from both creating one.
    if (_videoDao == null) {
      synchronized (this) {
        if (_videoDao == null) _videoDao = new VideoDaoImpl(this);
      }
    }
    return _videoDao;
  }

  @Override
  public ChannelDao getChannelDao() {
    if (_channelDao == null) {
      synchronized (this) {
        if (_channelDao == null) _channelDao = new ChannelDaoImpl(this);
      }
    }
    return _channelDao;
  }

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    if (_searchHistoryDao == null) {
      synchronized (this) {
        if (_searchHistoryDao == null) _searchHistoryDao = new SearchHistoryDaoImpl(this);
      }
    }
    return _searchHistoryDao;
  }
}
