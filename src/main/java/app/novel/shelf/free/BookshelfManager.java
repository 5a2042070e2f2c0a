/*
 * Lazily created singleton that keeps the current book's free state in fields and caches per-book
 * values in the NOVEL_SP_BOOKSHELF preferences. requestBookFree builds a FreeStatusRequest whose
 * listener chain is given this manager, the book id, the context and needSync. Toasts appear only
 * when needSync is true. A single-thread worker serialises shelf lookups and duplicate deletions
 * in submission order, off the caller's thread. removeDuplicateItems sorts the rows, keeps the
 * first per book id and queues the rest for deletion.
 */
package app.novel.shelf.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.novelaarmerge.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.model.BookDetail;
import app.novel.core.data.model.ShelfBook;
import app.toast.ToastBuilder;
import novel.prefs.NovelPrefs;
import novel.util.NovelUtils;

/**
 * The shelf's free / VIP state per book: the "bookfree" request for the book being read, the free
 * state it sets, the cached free end time that stands in when the request fails, and the removal of
 * shelf rows that hold the same book twice.
 */
public class BookshelfManager {
    private static final String PREFS = "NOVEL_SP_BOOKSHELF";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BookshelfManager instance;

    /** The gift reward of the last bookfree answer, with its book. */
    public GiftRewardState giftRewardState;
    /** "membership", "7daysfree", "bookfree", or "" when the book is not free. */
    public String freeType = "";
    /** The free state's text: prefix and end time in seconds ("prefix:1700000000"), or "". */
    public String freeText = "";
    /** Milliseconds; when the current book's free-for-now ends, 0 with none. */
    public long freeEndTime;
    /** Removes duplicate rows off the main thread, one removal after another. */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static BookshelfManager getInstance() {
        if (instance == null) {
            synchronized (BookshelfManager.class) {
                if (instance == null) {
                    instance = new BookshelfManager();
                }
            }
        }
        return instance;
    }

    /** The book's shelf row (null: not on the shelf), read off the main thread, to the callback on it. */
    public void getBookInfo(final long gid, final novel.sdk.core.feature.tts.voice.presenter.impl.ChapterLoadCallback callback) {
        // The database read runs on the worker and only the callback is posted to the UI thread,
        // so this may be called from the main thread.
        worker.execute(() -> {
            final BookDetail book = app.novel.bookshelf.BookshelfDataManager.getInstance().getBookByGid(gid);
            // book is null when the gid is not on the shelf; the callback must handle that.
            pay.widget.purchase.AdEventBus.runOnUiThread(() -> callback.onBookInfo(book));
        });
    }

    public static String getTag() {
        return "BookshelfManager";
    }

    /**
     * Asks the server ("bookfree") for the state of the book being read: its free state, which the
     * answer sets here, and the reading-time tasks (FreeStatusRequest, FreeEndTimeFetchListener,
     * FreeEndTimeCallback). No sign-in is in the build, so uid goes unsent: the server knows one
     * reader. needSync: the reader's own request, which may tell the user with a toast.
     */
    public void requestBookFree(Context context, String uid, boolean needSync) {
        long gid = NovelUtils.getCurrentBookId();
        // With no book open (id zero or less), no request is sent and the free state stays as it
        // was.
        if (gid <= 0) {
            return;
        }
        FreeStatusRequest request = new FreeStatusRequest(String.valueOf(gid));
        // The gid, context and needSync are captured now and passed down the listener chain
        // together with this manager.
        request.callback = new FreeEndTimeFetchListener(this, new FreeEndTimeCallback(this, gid, context, needSync), gid);
        request.execute();
    }

    public void saveFreeEndTime(long bookId, long endTimeMillis) {
        // Stored per book under free_end_time_ plus the id. apply writes asynchronously but
        // updates the in-memory store at once, so an immediate read sees the new value.
        prefs().edit().putLong("free_end_time_" + bookId, endTimeMillis).apply();
    }

    /** The cached free end time in milliseconds while it lies ahead, else 0. */
    public long getCachedFreeEndTime(long bookId) {
        long endTime = prefs().getLong("free_end_time_" + bookId, 0);
        // An expired entry and an absent entry both read as 0, so callers need only test for a
        // positive value.
        return endTime > System.currentTimeMillis() ? endTime : 0;
    }

    public void setFreeState(String type, String text) {
        freeType = type;
        freeText = text;
        // Only the bookfree type keeps an end time. Any other type resets freeEndTime to 0, while
        // onBookFree is what sets it.
        if (!"bookfree".equals(type)) {
            freeEndTime = 0;
        }
    }

    /** The book is free until endTimeMillis; the reader is told so once, when the request was the reader's own. */
    public void onBookFree(Context context, long endTimeMillis, boolean needSync) {
        freeEndTime = endTimeMillis;
        // A background sync or an end time already past shows nothing; the field is set either
        // way.
        if (canShowToast(needSync) && endTimeMillis > System.currentTimeMillis()) {
            String end = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(endTimeMillis));
            ToastBuilder.makeText(context, context.getString(R.string.novel_book_free_toast, end)).showLegacy(false);
        }
    }

    /** Toasts come with the reader's own requests, not with the background read-time syncs. */
    public boolean canShowToast(boolean needSync) {
        // Every toast path in this class goes through this one check.
        return needSync;
    }

    public void showMembershipToast(Context context, String toast, boolean needSync) {
        if (canShowToast(needSync)) {
            ToastBuilder.makeText(context, toast).showLegacy(false);
        }
    }

    /** The guest's free day is offered at most once a day, and only while time is left. */
    public boolean shouldShowGuestFree(long remainMillis) {
        // Once showGuestFreeDialog has stamped today's yyyyMMdd, this returns false until the date
        // changes. A remaining time of zero or less also returns false.
        return remainMillis > 0 && !today().equals(prefs().getString("guest_free_shown_day", ""));
    }

    public void showGuestFreeDialog(Context context, NovelFreeInfo info, long remainMillis) {
        // A non-Activity context or a finishing Activity shows nothing and leaves the day
        // unstamped, so the offer can come again the same day.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // The day is stamped before the dialog shows, so shouldShowGuestFree turns false for the
        // rest of that day.
        prefs().edit().putString("guest_free_shown_day", today()).apply();
        // The button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(info.guestTitle).setMessage(info.guestDesc)
                .setPositiveButton(info.guestButtonDoc, null).show();
    }

    /** Keeps the guest's free time left (milliseconds) at each hour mark of the read-time schedule. */
    public void saveFreeRemaining(Context context, NovelFreeInfo info, long remainMillis) {
        // remainMillis and the info's guest end time are written together in one edit.
        prefs().edit().putLong("guest_free_remain", remainMillis).putLong("guest_free_end_time", info.guestFreeEndTime).apply();
    }

    /**
     * Keeps one shelf row per gid, the most recently read; the others' rows and downloads are
     * deleted on the worker. Answers the kept books, newest read or update first.
     */
    public List<ShelfBook> removeDuplicateItems(List<BookDetail> books) {
        List<ShelfBook> items = new ArrayList<>();
        for (BookDetail book : books) {
            items.add(new ShelfBook(book));
        }
        // Sorting first decides which copy of each gid survives, because the first copy seen is
        // the one kept.
        Collections.sort(items, new MaxDownloadIdComparator(this));
        // The LinkedHashMap keeps the first copies in sorted order until the final re-sort.
        Map<Long, ShelfBook> kept = new LinkedHashMap<>();
        // One gid-to-download map a pass: a third copy of a book goes to the second pass.
        List<HashMap<Long, Long>> passes = new ArrayList<>();
        for (ShelfBook item : items) {
            if (!kept.containsKey(item.bookId)) {
                kept.put(item.bookId, item);
                continue;
            }
            // Finds the first pass map not yet holding this gid, since each map holds one download
            // id per gid. For example, for copies A1, A2 and A3 of one book: A1 is kept, A2 goes
            // to pass 0 and A3 to pass 1.
            int pass = 0;
            while (pass < passes.size() && passes.get(pass).containsKey(item.bookId)) {
                pass++;
            }
            if (pass == passes.size()) {
                passes.add(new HashMap<>());
            }
            // The value is the duplicate row's download id; the kept row is never put into any
            // pass.
            passes.get(pass).put(item.bookId, item.book.downloadId);
        }
        for (HashMap<Long, Long> duplicates : passes) {
            // One task per pass, run in order on the single worker. The method returns before the
            // tasks finish, so the stored shelf may still hold the duplicates for a while.
            worker.execute(new DuplicateItemRemover(this, duplicates));
        }
        List<ShelfBook> result = new ArrayList<>(kept.values());
        // Re-sorted for display; this order is separate from the one used to pick survivors.
        Collections.sort(result, new MaxTimeComparator(this));
        return result;
    }

    private static SharedPreferences prefs() {
        return NovelPrefs.getInstance(PREFS).prefs;
    }

    private static String today() {
        // Locale.US keeps the digits ASCII, so stored day stamps compare equal whatever the device
        // language.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** The book's pay state for a whole-book download: nothing is bought here (billing answers unpaid). */
    public void checkPayStatus(long gid, app.core.novel.reader.PayResponseCallback callback) {
        // Always reports unpaid, synchronously on the caller's thread.
        callback.onResult(false);
    }

    /** Starts the book's whole-book download (every chapter it may keep) in the SDK's downloads provider. */
    public void downloadStory(Long gid, boolean silent) {
        // The shelf read runs on the caller's thread. A book missing from the shelf, or one
        // without a name, is named by its gid for the download.
        app.common.model.BookDetail book = app.novel.bookshelf.BookshelfDataManager.getInstance().getBookByGid(gid);
        lib.base.novel.task.story.StoryDownloadManager.getInstance(lib.base.novel.app.AppHolder.appContext).startDownload(gid,
                lib.base.novel.task.story.StoryDownloadManager.getDownloadUrl(gid, null),
                book != null && book.novelName != null ? book.novelName : String.valueOf(gid));
    }
}
