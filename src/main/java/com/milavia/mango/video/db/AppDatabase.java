/*
 * One Room database, kept in a single static field, is handed out by getInstance and torn down by
 * destroyInstance. Both methods are synchronized on the class, so a build and a destroy cannot
 * interleave.
 */
package com.milavia.mango.video.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.milavia.mango.video.App;

import app.data.dao.ChannelDao;
import app.data.dao.SearchHistoryDao;
import app.data.dao.VideoDao;

/**
 * The app's Room database: the Video, Channel and SearchHistoryWord tables. AppDatabase_Impl
 * creates the tables and wires the DAO implementations.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * The builder and deleteDatabase both use this name, so they always refer to the same file.
     */
    public static final String NAME = "video.db";

    private static AppDatabase instance;

    /** Built on first use; queries may run on the main thread, as their callers do. */
    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(App.getContext(), AppDatabase.class, NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    /** Closes and deletes the database (on log out); the next getInstance opens a new, empty one. */
    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
        // The file is deleted even when no instance was open, so data left by an earlier run is
        // removed as well.
        App.getContext().deleteDatabase(NAME);
    }

    /**
     * AppDatabase_Impl implements these getters, and each returns one cached DAO for the lifetime
     * of the instance.
     */
    public abstract VideoDao getVideoDao();

    public abstract ChannelDao getChannelDao();

    public abstract SearchHistoryDao getSearchHistoryDao();
}
