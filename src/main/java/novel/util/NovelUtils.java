/*
 * Static helpers that the reading SDK calls from many places: parsing ids, finding the current
 * book and user, building and reading JSON-text parameters, opening links, and keeping a book's
 * catalog as a JSON file in the cache directory. On the catalog path, saveCatalog loads the kept
 * file, merges the server's answer with mergeCatalog and writes the result back; transferCatalog
 * then turns it into the reader's Catalog. Many helpers read process-wide singletons, so their
 * answers change with what the reader has open.
 */
package novel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import novel.reader.ChapterManager;
import app.config2.ConfigStore;
import app.novel.sdk.NovelSdkManager;
import lib.base.novel.app.AppHolder;
import lib.novel.core.shelf.main.history.MostRecentlyReadBookManager;
import lib.box.account.identity.device.uid.UidProviderHolder;
import novelsdk.core.base.util.net.env.NovelNavigator;
import infra.content.data.value.Catalog;
import infra.content.data.value.ContentItem;
import app.novel.ChapterMeta;
import sdk.novel.reader.data.OfflineFileHelper;
import sdk.novel.reader.data.model.CatalogInfo;
import sdk.novel.reader.data.model.CatalogItem;
import org.geometerplus.fbreader.Paths;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The SDK's shared reading helpers: ids, the host's user, chapter keys (JSON objects of named
 * values) and opening links.
 */
public final class NovelUtils {

    private NovelUtils() {
    }

    /** The number in the text, or 0 where there is none. */
    public static long parseLong(String text) {
        // Null, empty and unparsable text all give 0, so a caller cannot tell a missing id from
        // the id 0. Surrounding spaces are trimmed first, so " 42 " gives 42.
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
        // Reads the host's UID provider on each call and gives null when the host installed none.
        return UidProviderHolder.instance.uidProvider != null ? UidProviderHolder.instance.uidProvider.getUid() : null;
    }

    /** The id of the user the host signed in at start; "" with none. */
    public static String getUserId() {
        NovelSdkManager manager = NovelSdkManager.getInstance();
        // Without a helper or a uid this gives the empty string, so getSettingsKey and
        // getCommonParams never append null.
        String uid = manager.helper != null ? manager.helper.loginUid : null;
        return uid != null ? uid : "";
    }

    /** The book being read: the one last opened, else the shelf's most recently read book; 0 with none. */
    public static long getCurrentBookId() {
        // The reader's open book wins over history. Its string id goes through parseLong, so a
        // malformed id yields 0.
        if (DataManager.getInstance().currentBook != null) {
            return parseLong(DataManager.getInstance().currentBook.bookId);
        }
        // The list is copied before sorting, so the manager's own list keeps its order; the first
        // element after sorting with bookComparator is taken.
        List<BookDetail> books = new ArrayList<>(MostRecentlyReadBookManager.getBookList(getContext()));
        Collections.sort(books, MostRecentlyReadBookManager.bookComparator);
        return books.isEmpty() ? 0 : books.get(0).gId;
    }

    /** Whether the reader scrolls its pages vertically (its page turning setting, 3). */
    public static boolean isVerticalMode() {
        // Asks the service locator on each call, so a change of the page turning setting shows at
        // once.
        return NovelServiceLocator.getInstance(getContext()).getFlipMode() == 3;
    }

    /** The trace id that requests carry for statistics; none is kept here. */
    public static String getTraceLog() {
        // Always returns the empty string.
        return "";
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    /** The values under the keys, as a JSON object's text. */
    public static String buildQuery(String[] keys, String[] values) {
        // Keys and values are paired by index, and the loop stops at the shorter array, so extras
        // are dropped. For example, keys {a, b} with values {1} give {"a":"1"}. A repeated key
        // keeps its last value.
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
        // Empty input, text that is not a JSON object and a missing key all give "". optString
        // returns a present non-string value as text, so {"last_seq":5} gives "5".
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
        // Gives null both for an empty url and for an absent parameter; a present value comes back
        // decoded by Uri.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter(name);
    }

    /** The SDK setting under the key, or the default. */
    public static String getStringOrDefault(String key, String group, String defaultValue) {
        // The stored key is the group followed directly by the key, with no separator: group
        // "tts_" and key "voice" read "tts_voice".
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
    /**
     * Static and shared process-wide, like sTtsListener, so a later dialog overwrites the values
     * an earlier one set.
     */
    public static int sTtsDialogType;

    /** Whether the book read is a licensed one of the content server (not one read from a pirated site). */
    public static boolean isLegalReader() {
        // Reads the view model's current book; with no book, the answer is not licensed.
        ReadProgress book = ViewModelHolder.sViewModel.currentBook;
        return book != null && !book.pirateReadExp;
    }

    /** The chapter the book is read at; 0 when none is set. */
    public static long getChapterIndex(ReadProgress progress) {
        // Zero and negative indexes both collapse to 0, as does a null progress.
        return progress != null && progress.chapterIndex > 0 ? progress.chapterIndex : 0;
    }

    /** The book's auto-buy setting on the shelf ("1": on); null for a book not on the shelf. */
    public static String queryAutoBuy(long gid) {
        return BookshelfDataManager.getInstance().getAutoBuy(gid);
    }

    /** Keeps the last-read book for the host (SaveLastReadTask), off the main thread. */
    public static void saveReadState(Context context) {
        // Starts a new named thread on each call. Nothing waits for it, so the save may finish
        // after the caller returns.
        new Thread(new SaveLastReadTask(context), "saveReadState").start();
    }

    /** The pay page's parameters for a chapter of the book (a JSON object's text). */
    public static String buildPayParams(String gid, String cid, String from, String source, String extra, String lastChapterId) {
        // Each value is stored under the key at the same position, so from becomes fromaction and
        // lastChapterId becomes last_cid.
        return buildQuery(new String[]{"gid", "cid", "fromaction", "source", "extra", "last_cid"},
                new String[]{gid, cid, from, source, extra, lastChapterId});
    }

    /** The device's parameters that requests carry: its CUID, the signed-in user and the SDK's version. */
    public static String getCommonParams() {
        // A null CUID becomes empty before encoding. Both ids are URL-encoded, but the SDK version
        // is appended unchanged: for CUID a/b and no user the text starts cuid=a%2Fb&uid=&sdkver=.
        return "cuid=" + Uri.encode(getUid() == null ? "" : getUid()) + "&uid=" + Uri.encode(getUserId())
                + "&sdkver=" + NovelEnv.sdkVersion;
    }

    /** The host's reader callback (NovelServiceLocator's); null before the SDK is started. */
    public static ReaderCallback getReaderCallback() {
        return NovelServiceLocator.getInstance(getContext()).readerCallback;
    }

    /** Clears what the reader holds of the book read before, ahead of opening another. */
    public static void resetReaderState() {
        // Does nothing when the host gave no callback, so it can run before the SDK starts.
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
        // The user id is appended unchanged, so with nobody signed in the key ends in the bare
        // prefix key_book_shelf_extras_.
        return "key_book_shelf_extras_" + getUserId();
    }

    /** A kept catalog is refreshed from the server once it is a day old. */
    public static final long CATALOG_MAX_AGE_SECONDS = 24 * 3600;

    /** The file a book's catalog is kept in (JSON of its CatalogInfo). */
    public static File getCatalogFile(String gid) {
        // The path is <cache>/catalog/<gid>.json, with the gid used unchanged as the file name.
        return new File(Paths.getFileName(Paths.getFileName(Paths.cacheDirectory(), "catalog"), gid + ".json"));
    }

    /** The book's kept catalog; null when none is kept or it cannot be read. */
    public static CatalogInfo loadCatalogFromFile(String gid) {
        File file = getCatalogFile(gid);
        // A missing file, or a directory at that path, reads as no catalog.
        if (!file.isFile()) {
            return null;
        }
        try {
            // The whole file is read into memory and decoded as UTF-8, the same encoding
            // writeCatalogFile uses.
            return CatalogInfo.fromJson(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Synchronized on the class, so concurrent saves of any book write one at a time.
     */
    public static synchronized void writeCatalogFile(String gid, CatalogInfo catalog) {
        File file = getCatalogFile(gid);
        // Creates the catalog directory on the first write. Its result is not checked; a failure
        // shows up as the IOException below.
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), catalog.toJson().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearLocalCatalog(String gid) {
        getCatalogFile(gid).delete();
    }

    /** Merges the server's answer into the kept catalog (see mergeCatalog) and keeps the result. */
    public static CatalogInfo saveCatalog(String gid, String anchorCid, String refUrl, CatalogInfo loaded, int pageIndex,
                                          boolean keepOrder, boolean hasMod, boolean replace) {
        // The kept catalog is loaded again on every save, so the result also holds what earlier
        // pages added. A missing or unreadable file is merged as no local catalog.
        CatalogInfo merged = mergeCatalog(loadCatalogFromFile(gid), anchorCid, loaded, pageIndex, keepOrder, hasMod, replace);
        merged.setGid(gid);
        writeCatalogFile(gid, merged);
        return merged;
    }

    /**
     * The server's catalog merged into the kept one: with no kept catalog, a whole new catalog
     * (update_all), or pageIndex 0, the server's catalog as it is; else (pageIndex 2: the chapters
     * after the kept ones) the kept chapters, each updated by the answer's chapter of the same id,
     * then the answer's new chapters. The book's version, mod and update time are the answer's.
     */
    public static CatalogInfo mergeCatalog(CatalogInfo local, String anchorCid, CatalogInfo loaded, int pageIndex,
                                           boolean keepOrder, boolean hasMod, boolean replace) {
        CatalogInfo merged = new CatalogInfo();
        // The answer's gid wins unless a local catalog exists and the answer's gid is empty: local
        // "7" with loaded "" gives "7".
        merged.gid = local != null && TextUtils.isEmpty(loaded.gid) ? local.gid : loaded.gid;
        merged.updateAll = loaded.updateAll;
        merged.hasMod = hasMod;
        merged.modId = loaded.modId;
        merged.packageVersion = loaded.packageVersion;
        merged.updateTime = loaded.updateTime;
        // Any one of these lets the answer replace the local chapters entirely. replace lets a
        // caller force this even for a later page.
        if (local == null || loaded.updateAll || pageIndex == 0 || replace) {
            merged.items.addAll(loaded.items);
            return merged;
        }
        // The local order is kept. Each chapter of the answer then overwrites in place or is
        // appended at the end, in the answer's order.
        merged.items.addAll(local.items);
        for (CatalogItem item : loaded.items) {
            int at = -1;
            // A linear search stops at the first chapter with the same cid. For example, local [a,
            // b] with answer [b', c] gives [a, b', c]. A cid repeated in the answer overwrites the
            // copy appended for its first occurrence.
            for (int i = 0; i < merged.items.size() && at < 0; i++) {
                if (TextUtils.equals(merged.items.get(i).cid, item.cid)) {
                    at = i;
                }
            }
            if (at >= 0) {
                merged.items.set(at, item);
            } else {
                merged.items.add(item);
            }
        }
        return merged;
    }

    /**
     * The catalog the reader is given: each chapter with its id, title, its address (a JSON object of
     * cid and url), free flag ("0" for a paid chapter, free_type 2), pay state and what the
     * catalog knows of it (offsets, offline link, group). Null without chapters.
     */
    public static Catalog transferCatalog(CatalogInfo info) {
        // Null info and an empty chapter list both give null, so callers handle the two cases
        // alike.
        if (info == null || info.items.isEmpty()) {
            return null;
        }
        Catalog catalog = new Catalog(info.gid, info.packageVersion, "server");
        for (CatalogItem item : info.items) {
            ContentItem content = new ContentItem(item.cid, item.title,
                    buildQuery(new String[]{"cid", "url"}, new String[]{item.cid, item.url}), 1);
            // Offsets are stored as decimal text, so 0 and 1024 become "0" and "1024".
            content.meta = new ChapterMeta(item.cid, String.valueOf(item.startOffset), String.valueOf(item.endOffset),
                    item.offlineLink, item.extraInfo, item.groupInfo, null);
            content.meta.title = item.title;
            content.meta.key = item.cid;
            // Only freeType 2 marks a chapter as paid; every other value, 0 included, counts as
            // free.
            content.free = item.freeType == 2 ? "0" : "1";
            content.payState = item.payState;
            content.payInfo = item.payInfo;
            catalog.add(content);
        }
        return catalog;
    }

    /** Whether the kept catalog (updated at the time, in seconds) is too old to use as it is. */
    public static boolean isCatalogOutdated(long updateTime, Context context) {
        // The clock's milliseconds are divided by 1000 so both sides are in seconds. With
        // updateTime 1000, the catalog is outdated once the clock passes 87400 s; a catalog
        // exactly one day old still counts as fresh.
        return System.currentTimeMillis() / 1000 - updateTime > CATALOG_MAX_AGE_SECONDS;
    }

    /** Drops what a book's download kept: its chapter files and its kept catalog. */
    public static void clearOfflineData(String gid) {
        // Chapter files go first, then the kept catalog. A gid that doesn't parse is looked up as
        // book 0.
        deleteTree(new File(OfflineFileHelper.getBookDir(parseLong(gid))));
        clearLocalCatalog(gid);
    }

    private static void deleteTree(File file) {
        // Depth-first: children are removed before their directory, because a non-empty directory
        // can't be deleted. listFiles gives null for a plain file or a missing path, which ends
        // the recursion.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }

    /** The shelf row of the book keeps the chapter it was last at (lastCid; kept when null). */
    public static void updateBookProgress(String gid, String lastCid) {
        // A null lastCid leaves the row untouched, while an empty one is still written. Rows are
        // matched by gid text, so a gid not on the shelf updates nothing.
        if (lastCid != null) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(app.data.schema.ShelfColumns.last_cid, lastCid);
            BookshelfDataManager.getInstance().getWritableDatabase().update(app.data.schema.ShelfColumns.TABLE, values,
                    app.data.schema.ShelfColumns.gid + " = ?", new String[]{gid});
        }
    }

    /** The book was downloaded in the new offline format (its offline directory exists). */
    public static boolean isNewSegmentFormat(long gid) {
        // True only for an existing directory without the roundtable marker, so this and
        // isRoundTableFormat never both answer true.
        return new File(OfflineFileHelper.getBookDir(gid)).isDirectory() && !isRoundTableFormat(gid);
    }

    /** The book was downloaded in the round-table format (its offline directory is marked so). */
    public static boolean isRoundTableFormat(long gid) {
        return new File(OfflineFileHelper.getBookDir(gid), "roundtable").exists();
    }

    /** A chapter's text as the server sends it: plain text. */
    public static String decodeContent(String content) {
        return content == null ? "" : content;
    }

    /** A downloaded chapter's text; null when the file cannot be read. */
    public static String readOfflineContent(String path, String modId, boolean oldEngine) {
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            // oldEngine picks the zero-terminated decoding; otherwise the whole file is read as
            // UTF-8.
            return oldEngine ? decodeOldEngineContent(bytes) : new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Text an older engine wrote: UTF-8 up to the first zero byte. */
    public static String decodeOldEngineContent(byte[] bytes) {
        int end = 0;
        // Stops at the first zero byte or at the end of the array: 0x68 0x69 0x00 0x6A gives "hi".
        // With no zero byte, the whole array is decoded.
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    /** The catalog sequence the reader last had of the book ("last_seq" of its JSON); 0 when none. */
    public static long getLastSeq(ReadProgress progress) {
        // A missing key, bad JSON and a non-numeric value all give 0.
        return progress == null ? 0 : parseLong(getJsonString(progress.rawJson, "last_seq"));
    }

    /** Auto-buy is on for the book being read. */
    public static boolean isAutoBuyEnabled() {
        // Only the exact text "1" counts. A null result (book not on the shelf) or any other value
        // means off.
        return "1".equals(queryAutoBuy(getCurrentBookId()));
    }

    /** The ad place of the SDK's reward video ads, as the ad requests name it. */
    public static final String AD_PLACE_ID = "novel_reward";

    public static String getAdPlaceId() {
        return AD_PLACE_ID;
    }

    /** Whether the running reader is the scrolling (lite) reader, whose ad pages are views in its list. */
    public static boolean isReaderMode() {
        Context reader = NovelServiceLocator.getInstance(getContext()).readerContext;
        // Compares the class name with ChapterManager.LITE_READER, so a subclass of that reader
        // does not match. Without a reader context the answer is false.
        return reader != null && ChapterManager.LITE_READER.equals(reader.getClass().getName());
    }

    /** The book being read ("" with none). */
    public static String getBookId() {
        // Unlike getCurrentBookId, this never falls back to reading history, and it gives ""
        // instead of 0.
        return DataManager.getInstance().currentBook == null ? "" : String.valueOf(DataManager.getInstance().currentBook.bookId);
    }

    /** The reader's text size step (1 to 10, the setting key_reader_text_size of NOVEL_SP_READER; 3 while unset). */
    public static int getTextSizeIndex() {
        // Read from the reader preferences on each call; 3 applies only while the key was never
        // written.
        return novel.prefs.NovelPrefs.get(NovelServiceLocator.SETTINGS).prefs.getInt("key_reader_text_size", 3);
    }

    /** The SDK's newer reader layout (pages in a list); this build has the classic one. */
    public static boolean isNewNovelLayout() {
        return false;
    }

    /** The compact reader layout (the lite reader's ad-free one); not this build's. */
    public static boolean isCompactLayout() {
        return false;
    }

    /** Whether the book's auto-buy choice is kept on the shelf. */
    public static boolean isAutoBuyRecorded(Context context, String gid) {
        // Any non-empty shelf value counts as recorded, so an "off" choice counts just as "1"
        // does. A gid that does not parse is looked up as 0.
        return !TextUtils.isEmpty(queryAutoBuy(parseLong(gid)));
    }

    /**
     * Chapters of the book were bought: the content service forgets the catalog it keeps, so the next
     * one comes from the server with the chapters' new pay states.
     */
    public static void onBuySuccess(Context context, String gid) {
        // Clears only the static cached catalog; the kept catalog file is not touched here.
        com.baidu.searchbox.story.DataServiceCallbackImpl.catalog = null;
    }

    /** Where a book put on the shelf came from: a statistics event. */
    public static void logAddSource(BookDetail book, String source) {
        pay.widget.purchase.AdEventBus.logEvent("add_source", book.gId, source);
    }

    /** The prompt to buy the book (nothing is sold here: billing answers unpaid): its message. */
    public static void showPayDialog(Activity activity, int message, String gid, String cid, String from) {
        app.toast.ToastBuilder.makeFromResource(activity, message).showLegacy(false);
    }

    /** Opens the installed app of the package (from the page named); false when it is not installed. */
    public static boolean openPackage(String pageType, String packageName) {
        Context context = getContext();
        // The launch intent is null when the package is absent or has no launchable activity, and
        // then false is returned.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK is needed because the application context, not an activity, starts the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
