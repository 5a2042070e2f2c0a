package novel.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.model.BookDetail;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.lastread.SaveLastReadTask;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import impl.client.novel.api.reader.TtsMultiRoleListener;
import impl.client.novel.story.view.ViewModelHolder;
import lib.box.novel.env.base.NovelEnv;
import sdk.novel.data.DataManager;
import app.config2.ConfigStore;
import app.novel.sdk.NovelSdkManager;
import lib.base.novel.app.AppHolder;
import lib.novel.core.shelf.main.history.MostRecentlyReadBookManager;
import lib.box.account.identity.device.uid.UidProviderHolder;
import novelsdk.core.base.util.net.env.NovelNavigator;

/**
 * The SDK's shared reading helpers: ids, the host's user, chapter keys (JSON objects of named
 * values) and opening links.
 */
public final class NovelUtils {

    private NovelUtils() {
    }

    /** The number in the text, or 0 where there is none. */
    public static long parseLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long parseGid(String gid) {
        return parseLong(gid);
    }

    public static long parseBookId(String bookId) {
        return parseLong(bookId);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static Context getContext() {
        return AppHolder.appContext;
    }

    /** The device's CUID from the host, or null. */
    public static String getUid() {
        return UidProviderHolder.instance.uidProvider != null ? UidProviderHolder.instance.uidProvider.getUid() : null;
    }

    /** The id of the user the host signed in at start; "" with none. */
    public static String getUserId() {
        NovelSdkManager manager = NovelSdkManager.getInstance();
        String uid = manager.helper != null ? manager.helper.loginUid : null;
        return uid != null ? uid : "";
    }

    /** The book being read: the one last opened, else the shelf's most recently read book; 0 with none. */
    public static long getCurrentBookId() {
        if (DataManager.getInstance().currentBook != null) {
            return parseLong(DataManager.getInstance().currentBook.bookId);
        }
        List<BookDetail> books = new ArrayList<>(MostRecentlyReadBookManager.getBookList(getContext()));
        Collections.sort(books, MostRecentlyReadBookManager.bookComparator);
        return books.isEmpty() ? 0 : books.get(0).gId;
    }

    /** Whether the reader scrolls its pages vertically (its page turning setting, 3). */
    public static boolean isVerticalMode() {
        return NovelServiceLocator.getInstance(getContext()).getFlipMode() == 3;
    }

    /** The trace id that requests carry for statistics; none is kept here. */
    public static String getTraceLog() {
        return "";
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    /** The values under the keys, as a JSON object's text. */
    public static String buildQuery(String[] keys, String[] values) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                object.put(keys[i], values[i]);
            }
        } catch (JSONException e) {
            // keys are never null here
        }
        return object.toString();
    }

    /** The value under the key in a JSON object's text; "" where there is none. */
    public static String getJsonString(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    public static String getParam(String json, String key) {
        return getJsonString(json, key);
    }

    public static String optString(String json, String key) {
        return getJsonString(json, key);
    }

    /** The URL's query parameter, or null. */
    public static String getUrlParam(String url, String name) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter(name);
    }

    /** The SDK setting under the key, or the default. */
    public static String getStringOrDefault(String key, String group, String defaultValue) {
        return ConfigStore.getString(group + key, defaultValue);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isPortrait() {
        return AppHolder.appContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean openUrl(Context context, String url) {
        return !TextUtils.isEmpty(url) && NovelNavigator.openUri(context, Uri.parse(url));
    }

    public static boolean openLink(Context context, String url) {
        return openUrl(context, url);
    }

    public static boolean invokeScheme(Context context, String scheme) {
        return openUrl(context, scheme);
    }

    /** Opens the scheme; the source names where it was opened from. */
    public static boolean openScheme(Context context, String scheme, String source) {
        return openUrl(context, scheme);
    }

    /** Hears how the multi-role listening dialog ended (the dialog of type sTtsDialogType). */
    public static TtsMultiRoleListener sTtsListener;
    public static int sTtsDialogType;

    /** Whether the book read is a licensed one of the content server (not one read from a pirated site). */
    public static boolean isLegalReader() {
        ReadProgress book = ViewModelHolder.sViewModel.currentBook;
        return book != null && !book.pirateReadExp;
    }

    /** The chapter the book is read at; 0 when none is set. */
    public static long getChapterIndex(ReadProgress progress) {
        return progress != null && progress.chapterIndex > 0 ? progress.chapterIndex : 0;
    }

    /** The book's auto-buy setting on the shelf ("1": on); null for a book not on the shelf. */
    public static String queryAutoBuy(long gid) {
        return BookshelfDataManager.getInstance().getAutoBuy(gid);
    }

    /** Keeps the last-read book for the host (SaveLastReadTask), off the main thread. */
    public static void saveReadState(Context context) {
        new Thread(new SaveLastReadTask(context), "saveReadState").start();
    }

    /** The pay page's parameters for a chapter of the book (a JSON object's text). */
    public static String buildPayParams(String gid, String cid, String from, String source, String extra, String lastChapterId) {
        return buildQuery(new String[]{"gid", "cid", "fromaction", "source", "extra", "last_cid"},
                new String[]{gid, cid, from, source, extra, lastChapterId});
    }

    /** The device's parameters that requests carry: its CUID, the signed-in user and the SDK's version. */
    public static String getCommonParams() {
        return "cuid=" + Uri.encode(getUid() == null ? "" : getUid()) + "&uid=" + Uri.encode(getUserId())
                + "&sdkver=" + NovelEnv.sdkVersion;
    }

    /** The host's reader callback (NovelServiceLocator's); null before the SDK is started. */
    public static ReaderCallback getReaderCallback() {
        return NovelServiceLocator.getInstance(getContext()).readerCallback;
    }

    /** Clears what the reader holds of the book read before, ahead of opening another. */
    public static void resetReaderState() {
        ReaderCallback callback = getReaderCallback();
        if (callback != null) {
            callback.resetReaderState();
        }
    }

    /** Opens the SDK's main page, the novel home's book store. */
    public static void openNovelPage(Context context) {
        NovelHomeActivity.start(context, "reader", NovelHomeActivity.Tab.RECOMMEND);
    }

    /** The shelf setting that holds the shelf's extra values (a JSON object) for the signed-in user. */
    public static String getSettingsKey() {
        return "key_book_shelf_extras_" + getUserId();
    }
}
