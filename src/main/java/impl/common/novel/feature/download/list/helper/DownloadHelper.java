/*
 * Keeps static state for the chapter download list and reaches the downloads provider through the
 * app context's content resolver. setPriceInfo and setBook record, per book id, what the price
 * answer and the catalog told; getVipInfo, isVipBook, isFreeBook and buildButtonText read it back
 * to label the submit button. startDownload hands the joined chapter ids to StoryDownloadManager
 * and keeps the returned row as currentTask. It also registers a main-thread observer that
 * re-reads that row's progress and status on every provider change. release drops that observer
 * when the list closes. The maps are concurrent, so any thread may read or write them.
 */
package impl.common.novel.feature.download.list.helper;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.common.feature.download.core.DownloadContract;
import core.common.novel.pay.price.PriceInfo;
import impl.common.novel.feature.account.vip.model.VipInfo;
import impl.common.novel.feature.download.list.model.ChapterItem;
import lib.base.novel.app.AppHolder;
import lib.base.novel.task.story.StoryDownloadManager;
import novel.util.NovelUtils;

/**
 * The download list's shared state: what the books' last price answers told (VIP, free), the
 * download the list started ({@link #currentTask}: its progress is heard while the list is open),
 * and the books' downloads under way in the downloads provider.
 */
public final class DownloadHelper {
    /** A download list is on screen. */
    public static boolean active;
    /** The download the list on screen started; null once the list goes. */
    public static Task currentTask;
    /**
     * Last price answer per book id; setPriceInfo overwrites it, so getVipInfo reflects only the
     * newest answer.
     */
    private static final Map<String, PriceInfo> PRICES = new ConcurrentHashMap<>();
    /**
     * Chapter count per book id from setBook; buildButtonText compares the picked count against it
     * to choose the whole-book labels.
     */
    private static final Map<String, Integer> CHAPTERS = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> FREE_BOOKS = new ConcurrentHashMap<>();

    /** A book's download the list started: its row, and the ear on the row's progress. */
    public static class Task {
        public final String bookId;
        public final long downloadId;
        /**
         * Set by startDownload and nulled by release, which is how a second release knows the
         * observer is already off.
         */
        public ContentObserver observer;

        public Task(String bookId, long downloadId) {
            this.bookId = bookId;
            this.downloadId = downloadId;
        }
    }

    /** What hears a download's progress (0-100) and its end. */
    public interface ProgressListener {
        void onProgress(int percent, boolean finished);
    }

    private DownloadHelper() {
    }

    /** Starts the download of the chapters (free or bought ones) of the book; the listener hears its progress. */
    public static Task startDownload(String bookId, String name, List<ChapterItem> chapters, ProgressListener listener) {
        // Joins chapter ids with "|": ids 12, 13 and 15 give "12|13|15", and an empty list gives
        // an empty string.
        StringBuilder cids = new StringBuilder();
        for (ChapterItem chapter : chapters) {
            cids.append(cids.length() > 0 ? "|" : "").append(chapter.chapterId);
        }
        long gid = NovelUtils.parseLong(bookId);
        StoryDownloadManager manager = StoryDownloadManager.getInstance(AppHolder.appContext);
        // The provider row id the manager returns becomes task.downloadId, the key of every later
        // progress and status query.
        Task task = new Task(bookId, manager.startDownload(gid, StoryDownloadManager.getDownloadUrl(gid, cids.toString()), name));
        // The Handler on the main looper makes onChange, and so the listener, run on the main
        // thread. The observer is registered for the whole downloads URI with descendants, so it
        // also fires for other rows; each call therefore re-reads this task's own row.
        task.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                int status = getStatus(task.downloadId);
                // A status of -1 means the row was not found; it counts as finished, so the
                // listener stops waiting on a row that is gone.
                listener.onProgress(progressOf(task.downloadId), status < 0 || DownloadContract.DownloadContractStatus.isStatusCompleted(status));
            }
        };
        // Must run before currentTask is replaced: it unregisters the previous task's observer.
        // With the order swapped, it would unregister the new observer and leave the old one
        // listening.
        release();
        AppHolder.appContext.getContentResolver().registerContentObserver(DownloadContract.Downloads.CONTENT_URI, true, task.observer);
        currentTask = task;
        return task;
    }

    /** The list stops hearing its download (the download goes on). */
    public static void release() {
        // Read once into a local, so a concurrent swap of currentTask cannot split the null check
        // from the use.
        Task task = currentTask;
        if (task != null && task.observer != null) {
            AppHolder.appContext.getContentResolver().unregisterContentObserver(task.observer);
            // Clearing the field makes a repeated release a no-op; currentTask itself is kept.
            task.observer = null;
        }
    }

    /** A download of the book is under way (waiting or running) in the downloads provider. */
    public static boolean isDownloading(String bookId) {
        // Matches rows of the book's gid whose status is below 200; a null cursor counts as none.
        // try-with-resources skips close on a null cursor and closes it otherwise.
        try (Cursor cursor = AppHolder.appContext.getContentResolver().query(DownloadContract.Downloads.CONTENT_URI,
                new String[]{"_id"}, "gid = ? AND status < ?", new String[]{String.valueOf(NovelUtils.parseLong(bookId)), "200"}, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    /** How far the list's download is (0-100; 0 without one). */
    public static int getProgress() {
        Task task = currentTask;
        return task == null ? 0 : progressOf(task.downloadId);
    }

    private static int progressOf(long downloadId) {
        try (Cursor cursor = AppHolder.appContext.getContentResolver().query(DownloadContract.Downloads.CONTENT_URI,
                new String[]{"current_bytes", "total_bytes", "status"}, "_id = ?", new String[]{String.valueOf(downloadId)}, null)) {
            // No cursor or no matching row, as for a removed download, reads as 0.
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            // A successful row reports 100 even when its byte counts do not add up.
            if (cursor.getInt(2) == DownloadContract.DownloadContractStatus.STATUS_SUCCESS) {
                return 100;
            }
            // The multiply runs on longs before the cast, so it cannot overflow: 512 of 2048 bytes
            // gives 51200 / 2048 = 25. A zero or unknown total gives 0 instead of a division by
            // zero.
            return cursor.getLong(1) > 0 ? (int) (cursor.getLong(0) * 100 / cursor.getLong(1)) : 0;
        }
    }

    private static int getStatus(long downloadId) {
        try (Cursor cursor = AppHolder.appContext.getContentResolver().query(DownloadContract.Downloads.CONTENT_URI,
                new String[]{"status"}, "_id = ?", new String[]{String.valueOf(downloadId)}, null)) {
            // -1 stands for no row; the observer in startDownload treats it as finished.
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    public static void setPriceInfo(String bookId, PriceInfo info) {
        // A null id or info is ignored and the earlier answer stays; ConcurrentHashMap would throw
        // on a null key or value.
        if (bookId != null && info != null) {
            PRICES.put(bookId, info);
        }
    }

    /** What the list knows of the book's catalog: how many chapters, and whether all are free. */
    public static void setBook(String bookId, int chapters, boolean free) {
        // bookId must not be null, since ConcurrentHashMap.put throws on a null key; a second call
        // for the same book overwrites both values.
        CHAPTERS.put(bookId, chapters);
        FREE_BOOKS.put(bookId, free);
    }

    public static VipInfo getVipInfo(String bookId) {
        // Null when the id is null or no price answer was stored for it.
        PriceInfo info = bookId == null ? null : PRICES.get(bookId);
        return info == null ? null : info.vipInfo;
    }

    /** The reader reads the book as a VIP member (billing answers unpaid: no one is). */
    public static boolean isVipBook(String bookId) {
        VipInfo info = getVipInfo(bookId);
        // Only a vipFlag of exactly 1 counts; a book with no stored answer reads as not VIP.
        return info != null && info.vipFlag == 1;
    }

    /** Every chapter of the book is free. */
    public static boolean isFreeBook(String bookId) {
        // A book never passed to setBook reads as not free.
        return bookId != null && Boolean.TRUE.equals(FREE_BOOKS.get(bookId));
    }

    /**
     * The submit button's label for the picked chapters: none picked; all may be kept (free
     * download); some to buy, with the balance enough (pay and download) or not (charge first); ""
     * while their price is not known yet. Picking the whole book names it so.
     */
    public static String buildButtonText(Context context, ArrayList<ChapterItem> items, String bookId, PriceInfo info) {
        // The checks run in order: empty selection, then all readable, then unknown price, then
        // the four pay labels.
        if (items == null || items.isEmpty()) {
            return context.getString(R.string.novel_download_list_vip_btn_no_chapters);
        }
        boolean toBuy = false;
        for (ChapterItem item : items) {
            // Any chapter whose status is neither FREE nor BOUGHT (TO_BUY or VIP) turns the pick
            // into a purchase.
            toBuy |= !item.isReadable();
        }
        if (!toBuy) {
            return context.getString(R.string.novel_download_list_vip_btn_free_download);
        }
        // A free download needs no price, which is why this check comes after the readable one.
        if (info == null || info.summary == null) {
            return "";
        }
        Integer chapters = CHAPTERS.get(bookId);
        // Compares counts only: picking as many chapters as setBook recorded counts as the whole
        // book, and with no recorded count it is never whole. Example: the book has 3 chapters,
        // all 3 are picked, one is to buy, the balance is 50 and the total is 80. That is not
        // enough and whole, so the charge-then-pay whole-book label is chosen.
        boolean whole = chapters != null && items.size() == chapters;
        boolean enough = info.balance >= info.summary.total;
        return context.getString(enough ? (whole ? R.string.novel_download_list_vip_btn_pay_download_whole : R.string.novel_download_list_vip_btn_pay_download)
                : whole ? R.string.novel_download_list_vip_btn_charge_pay_download_whole : R.string.novel_download_list_vip_btn_charge_pay_download);
    }
}
