/*
 * Keeps per-book reading time in one SQLite table, split into unsent and uploaded seconds.
 * addReadTime grows the unsent count. sync snapshots every book's unsent seconds into sending
 * before asking ReadFlowManager to upload their sum, and markUploaded later subtracts exactly that
 * snapshot. Every method that touches sending is synchronized on the store, so a snapshot and its
 * subtraction never run at the same time as each other.
 */
package reader.core.novel.story.readflow;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

import novel.sdk.core.host.runtime.AdSdkManager;

/**
 * The reading time kept per book (SQLite, novel_read_flow.db): the seconds read and not yet
 * uploaded (new_duration) and those the server has taken (history_duration). sync uploads the
 * unsent seconds of all books ("readtimesync", through ReadFlowManager.uploadReadFlow);
 * markUploaded, once the server takes them, moves what that upload sent into the history, so time
 * read meanwhile stays unsent.
 */
public class ReadFlowStore extends SQLiteOpenHelper {
    /**
     * Double-checked locking: volatile makes the fully built store visible to threads that skip
     * the lock.
     */
    public static volatile ReadFlowStore instance;

    /** What the upload in flight sends, per book. */
    private Map<Long, Long> sending = new HashMap<>();

    private ReadFlowStore(Context context) {
        super(context, "novel_read_flow.db", null, 1);
    }

    public static ReadFlowStore getInstance() {
        if (instance == null) {
            synchronized (ReadFlowStore.class) {
                if (instance == null) {
                    instance = new ReadFlowStore(AdSdkManager.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE read_flow (gid INTEGER PRIMARY KEY, new_duration INTEGER NOT NULL DEFAULT 0, "
                + "history_duration INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds seconds read to the book's unsent time. */
    public synchronized void addReadTime(long seconds, long gid) {
        if (seconds <= 0) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // INSERT OR IGNORE creates the row with zero counts only the first time, so the UPDATE
        // always finds a row. For example, 30 s and then 20 s for book 7 leave its new_duration at
        // 50.
        db.execSQL("INSERT OR IGNORE INTO read_flow (gid) VALUES (?)", new Object[]{gid});
        db.execSQL("UPDATE read_flow SET new_duration = new_duration + ? WHERE gid = ?", new Object[]{seconds, gid});
    }

    /** The unsent seconds of each book that has some. */
    public synchronized Map<Long, Long> getUnsentTime() {
        Map<Long, Long> unsent = new HashMap<>();
        // Books whose unsent time is 0 are left out, so the map names only the books an upload
        // covers.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT gid, new_duration FROM read_flow WHERE new_duration > ?", new String[]{"0"})) {
            while (cursor.moveToNext()) {
                unsent.put(cursor.getLong(0), cursor.getLong(1));
            }
        }
        return unsent;
    }

    /**
     * Uploads the unsent seconds of all books (with none, only when forced). The reward flag of the
     * reading activity is not sent: the server counts rewards from the time itself. An upload that
     * ReadFlowManager holds back (one in flight, or one in the last 5 s) leaves the last one's books.
     */
    public synchronized void sync(boolean force, int rewardFlag) {
        Map<Long, Long> unsent = getUnsentTime();
        long sum = 0;
        for (long seconds : unsent.values()) {
            sum += seconds;
        }
        if (sum <= 0 && !force) {
            return;
        }
        ReadFlowManager manager = ReadFlowManager.getInstance();
        // Kept so that a held-back upload can put it back, leaving sending to describe the upload
        // actually in flight.
        Map<Long, Long> previous = sending;
        long lastUpload = manager.lastUploadTime;
        sending = unsent;
        manager.uploadReadFlow(sum);
        // An unchanged lastUploadTime is taken to mean the upload did not start, so the new
        // snapshot is dropped. For example, 40 s read before a held-back call stay in new_duration
        // and go with the next sync.
        if (manager.lastUploadTime == lastUpload) {
            sending = previous;
        }
    }

    /** The server took the last upload: its seconds move from each book's unsent time to its history. */
    public synchronized void markUploaded() {
        SQLiteDatabase db = getWritableDatabase();
        for (Map.Entry<Long, Long> book : sending.entrySet()) {
            // Subtracting the snapshot, rather than setting the count to zero, keeps the time read
            // after the snapshot. For example, if 60 were sent while new_duration grew to 75, then
            // 15 stay unsent and 60 are added to the history.
            db.execSQL("UPDATE read_flow SET new_duration = new_duration - ?, history_duration = history_duration + ? WHERE gid = ?",
                    new Object[]{book.getValue(), book.getValue(), book.getKey()});
        }
        // Cleared so that a repeated call subtracts nothing a second time.
        sending = new HashMap<>();
    }
}
