/*
 * Opens the bookshelf's books in the reader and keeps the shelf in step with it. startReader is
 * the entry point: it stops for an empty gid or an unfinished download (isOpenHomeIfNeeded), sends
 * ids ending in "-1" to BookIdCodec.openOnlineBook, and otherwise looks the gid up on the shelf
 * and hands the chosen record to openBook or openLocalBook. Both wrap the record in a
 * DownloadEntry, publish it as DataManager's current book and start ChapterManager. addToShelf and
 * removeFromShelf change the shelf through BookshelfDataManager, mark the gid updated and store a
 * refresh time in RefreshTimeStore, while toBookshelfItem turns a reader ReadProgress into the
 * BookDetail those calls need. One shared instance, created lazily by getInstance, holds the
 * application context.
 */
package novel.shelf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import novel.download.DownloadEntry;
import novel.reader.ChapterManager;
import app.reader.chapter.ReadProgress;
import app.toast.ToastBuilder;

import app.novel.core.util.BeanManager;
import sdk.novel.data.DataManager;
import novel.util.NovelUtils;
import app.core.VipInfoHolder;
import app.core.VipStatus;
import sdk.novel.data.hijack.HijackIdStore;
import core.model.BookData;
import app.common.model.BookDetail;
import sdk.novel.data.shelf.BookshelfItemInfo;
import novelsdk.core.base.util.net.env.NovelNavigator;
import novel.tts.cache.ChapterCacheManager;
import novel.bookid.BookIdCodec;
import sdk.novel.feature.online.book.params.ShelfBookParams;
import novel.sdk.core.host.runtime.AdSdkManager;
import novel.core.lib.common.book.BaseBookInfo;
import sdk.novel.host.runtime.EventStats;
import sdk.novel.host.stats.StatsClient;
import lib.box.novel.stats.base.NovelConstants;
import app.novel.NovelLog;
import app.novel.bookshelf.BookshelfDataManager;
import app.config2.AdStatistics;
import sdk.novel.text.util.TextUtil;
import app.util.text.StringUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * book shelf manager
 */
public final class NovelBookShelfManager {
    /**
     * Created lazily by getInstance; volatile so that the double-checked locking there publishes a
     * fully constructed object.
     */
    public static volatile NovelBookShelfManager instance = null;
    /**
     * Mirrors AdSdkManager.DEBUG; here it only decides whether debug logs and stack traces are
     * written.
     */
    public static final boolean DEBUG;
    public Context appContext;

    static {
        Object config = NovelConstants.DEBUG;
        DEBUG = AdSdkManager.DEBUG & true;
    }

    public NovelBookShelfManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived shared
        // instance holds no reference to an activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Builds one BookshelfItemInfo per shelf book, in the order getAllBooks returns them: the gid
     * goes through BookIdCodec.encodeGid and the long updateTime becomes its decimal text, e.g.
     * 1700 becomes "1700". An empty shelf gives an empty list.
     */
    public static List buildBookList() {
        ArrayList<BookDetail> books = BookshelfDataManager.getInstance().getAllBooks();
        List items = new ArrayList<>();
        Iterator<BookDetail> iterator = books.iterator();
        while (iterator.hasNext()) {
            BookDetail book = iterator.next();
            BookshelfItemInfo item = new BookshelfItemInfo();
            item.gid = BookIdCodec.encodeGid(book.gId);
            item.updateTime = String.valueOf(book.updateTime);
            item.readPosition = book.readPosition;
            items.add(item);
        }
        return items;
    }

    /**
     * Opens a book file stored on the device. A null book or null file path does nothing, and the
     * failures below show a toast instead of opening.
     */
    public final void openLocalBook(Context context, BookData bookData, String position, boolean readerFlag) {
        if (bookData != null) {
            String filePath = bookData.filePath;
            if (filePath != null) {
                File file = new File(filePath);
                ToastBuilder toastBuilder;
                // Only the "mounted" external storage state is accepted; any other state shows the
                // no-sdcard toast.
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    toastBuilder = ToastBuilder.makeFromResource(this.appContext.getApplicationContext(), R.string.novel_common_no_sdcard);
                    toastBuilder.setDuration(2);
                } else {
                    // The path must name an existing, readable regular file; a directory or an
                    // unreadable file falls through to the init-fail toast.
                    if (file.exists() && file.isFile() && file.canRead()) {
                        String gidText = String.valueOf(bookData.gId);
                        String name = TextUtil.normalize(bookData.novelName);
                        int type = bookData.type;
                        String readPosition = bookData.readPosition;
                        String path = Uri.fromFile(file).getPath();
                        long downloadedTime = bookData.downloadedTime;
                        long downloadId = bookData.downloadId;
                        String downloadInfo = bookData.downloadInfo;
                        // The caller's position is passed only when the book has no saved
                        // readPosition, so a saved position always takes precedence.
                        DownloadEntry entry = new DownloadEntry(gidText, name, type, readPosition,
                                TextUtils.isEmpty(readPosition) ? position : null, path, downloadedTime, downloadId);
                        entry.downloadInfo = downloadInfo;
                        entry.free = bookData.free;
                        // Built only after downloadInfo and free have been set on the entry.
                        entry.rawJson = entry.buildRawJson();
                        // The entry becomes DataManager's current book and the reader state is
                        // reset before ChapterManager starts reading it; openBook follows the same
                        // order.
                        DataManager.getInstance().currentBook = entry;
                        NovelUtils.resetReaderState();
                        ChapterManager.getInstance(context).startReading(context, entry, readerFlag);
                        return;
                    }
                    toastBuilder = ToastBuilder.makeFromResource(this.appContext.getApplicationContext(), R.string.novel_init_fail);
                    toastBuilder.setDuration(2);
                }
                // Reached only on the two failure paths; it shows whichever toast was prepared
                // above, since the success path has already returned.
                toastBuilder.showLegacy(false);
            }
        }
    }

    /**
     * Opens a shelf book without a local file; a null book does nothing.
     */
    public final void openBook(Context context, BookDetail book, String position, boolean readerFlag) {
        if (book == null) {
            return;
        }
        String gidText = String.valueOf(book.gId);
        String name = TextUtil.normalize(book.novelName);
        // Type 1 when the shelf holds a type 0 or type 1 record for this gid, otherwise type 2.
        int type = !isReadable(book.gId) ? 2 : 1;
        String readPosition = book.readPosition;
        String cpSrc = book.cpSrc;
        String author = book.author;
        String url = book.url;
        String latestChapter = book.latestChapter;
        long updateTime = book.updateTime;
        DownloadEntry entry = new DownloadEntry(gidText, name, type, readPosition,
                TextUtils.isEmpty(readPosition) ? position : null, cpSrc, null, null, author, url, latestChapter, updateTime);
        entry.downloadInfo = book.downloadInfo;
        entry.free = book.free;
        entry.rawJson = entry.buildRawJson();
        DataManager.getInstance().currentBook = entry;
        NovelUtils.resetReaderState();
        ChapterManager.getInstance(context).startReading(context, entry, readerFlag);
    }

    /**
     * Opens the book with the given gid, choosing among the online, shelf and fallback paths;
     * every failure ends quietly apart from debug logging.
     */
    public void startReader(Context context, String gid, String page, int source, String position, String bookName,
            String author, String coverUrl, boolean readerFlag, String updateTime) {
        // Recorded before any check, so even calls with an empty gid are counted.
        AdStatistics.onStartReader(page, source, gid);
        if (TextUtils.isEmpty(gid)) {
            if (DEBUG) {
                Log.d("NovelBookShelfManager", "startReader fail gid = null");
            }
            return;
        }
        // Stops here when a matching download is unfinished; the novel home has been opened
        // instead.
        if (isOpenHomeIfNeeded(gid)) {
            return;
        }
        int index = 0;
        // Ids ending in "-1", such as "12345-1", never reach the shelf lookup: they open through
        // BookIdCodec.openOnlineBook with the "shelf" source.
        if (gid != null && gid.endsWith("-1")) {
            ReadProgress cached = ChapterCacheManager.getInstance().findCacheEntry(gid);
            ShelfBookParams params = new ShelfBookParams();
            params.gid = gid;
            params.position = position;
            String authorValue;
            String coverValue;
            String nameValue;
            // Caller values take precedence; a cached DownloadEntry only fills in an empty author,
            // cover URL or book name. Any other cache result, including none, leaves the caller's
            // values as they are.
            if (cached instanceof DownloadEntry) {
                authorValue = TextUtils.isEmpty(author) ? ((DownloadEntry) cached).author : author;
                coverValue = TextUtils.isEmpty(coverUrl) ? ((DownloadEntry) cached).coverUrl : coverUrl;
                nameValue = TextUtils.isEmpty(bookName) ? cached.displayName : bookName;
            } else {
                nameValue = bookName;
                authorValue = author;
                coverValue = coverUrl;
            }
            params.bookName = nameValue;
            params.author = authorValue;
            params.coverUrl = coverValue;
            params.updateTime = updateTime;
            BookIdCodec.openOnlineBook(params, "shelf");
            return;
        }
        // Anything thrown below is caught and only logged in debug builds, so the reader simply
        // does not open.
        try {
            ArrayList<BookDetail> books = BookshelfDataManager.getInstance().getBooksByGid(NovelUtils.parseLong(gid));
            // The gid is marked updated right after the lookup, whatever the lookup found.
            BookshelfDataManager.getInstance().markUpdated(NovelUtils.parseLong(gid), 0);
            // A single record opens according to its own type: 1 goes to openBook, and any other
            // value goes to openLocalBook.
            if (books.size() == 1) {
                BookDetail book = books.get(0);
                int type = book.type;
                reportPageStat(page);
                if (type == 1) {
                    openBook(context, book, position, readerFlag);
                } else {
                    openLocalBook(context, book, position, readerFlag);
                }
                return;
            }
            // With several records for one gid, the first type 1 record wins, and failing that the
            // first type 0 record. If neither exists, nothing opens and no page stat is sent.
            if (books.size() > 1) {
                for (int i = 0; i < books.size(); i++) {
                    if (books.get(i).type == 1) {
                        reportPageStat(page);
                        openBook(context, books.get(i), position, readerFlag);
                        return;
                    }
                }
                for (; index < books.size(); index++) {
                    if (books.get(index).type == 0) {
                        reportPageStat(page);
                        openLocalBook(context, books.get(index), position, readerFlag);
                        return;
                    }
                }
            } else {
                "personal_card_recommend".equals(page);
                reportPageStat(page);
                // With no shelf record, a minimal BookDetail is built from the arguments, marked
                // free "0" and opened through openBook; the coverUrl argument goes into the url
                // field.
                BookDetail book = new BookDetail();
                book.free = "0";
                book.gId = NovelUtils.parseLong(gid);
                book.novelName = bookName;
                book.author = author;
                book.url = coverUrl;
                book.updateTime = NovelUtils.parseLong(updateTime);
                openBook(context, book, position, readerFlag);
            }
        } catch (Throwable ignored) {
            if (DEBUG) {
                Log.d("NovelBookShelfManager", "gid not long");
            }
        }
    }

    /**
     * Sends event "14" with the page and the VIP state; e.g. page "shelf" with isVip 1 gives
     * {"page":"shelf","ext":{"membership":...},"is_vip":"1","vip_type":"..."}, and vip_type is
     * left out for any other isVip.
     */
    public final void reportPageStat(String page) {
        TextUtils.isEmpty(page);
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            JSONObject ext = new JSONObject();
            VipStatus vipStatus = VipInfoHolder.status;
            ext.put("membership", vipStatus.membership);
            json.put("ext", ext);
            int isVip = vipStatus.isVip;
            json.put("is_vip", String.valueOf(isVip));
            if (isVip == 1) {
                json.put("vip_type", String.valueOf(vipStatus.vipType));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        StatsClient statsClient = EventStats.getStatsClient();
        String payload = statsClient.encode(json.toString());
        // The payload is encoded even when no event sender is set; in that case the event is
        // dropped.
        if (statsClient.getEventSender() != null) {
            statsClient.getEventSender().onEvent("14", payload);
        }
    }

    /**
     * True only when the shelf holds a record for the gid whose type is 0 or 1; a missing record
     * or any other type gives false.
     */
    public boolean isReadable(long globalId)
    {
        BaseBookInfo bookInfo = BookshelfDataManager.getInstance().getBookByGid(globalId);
        return (bookInfo != null) && ((bookInfo.type == 1) || (bookInfo.type == 0));
    }

    /**
     * Adds the book through BookshelfDataManager, marks its gid updated and stores the refresh
     * time; a null book returns right after the start log.
     */
    public void addToShelf(BookDetail data, boolean notifyChange)
    {
        boolean debug = DEBUG;
        if (debug)
            Log.i("NovelBookShelfManager", "addBookToShelf begin");
        if (data == null)
            return;
        long gid = data.gId;
        String gidText = "" + gid;
        String source;
        // The source tag depends only on BaseBookInfo.isValidGid: a true result reports "pirated",
        // false reports "legal".
        if (BaseBookInfo.isValidGid(gid))
            source = "pirated";
        else
            source = "legal";
        BeanManager.reportBookSource(gidText, source);
        // notifyChange is passed on to BookshelfDataManager.addBook together with a fixed true.
        BookshelfDataManager.getInstance().addBook(data, notifyChange, true);
        BookshelfDataManager.getInstance().markUpdated(gid, 0);
        if (debug)
            Log.d("NovelBookShelfManager", StringUtils.builderOf("add to bookshelf success ").append(data.toString()).toString());
        // Runs only after a successful add, so the stored time follows the last shelf change.
        RefreshTimeStore.getInstance(this.appContext).saveRefreshTime();
    }

    /**
     * Takes a JSON command whose "data" string is an intent URI, reads the book's details from
     * that intent's extras, and adds the book to the shelf with a new download intent stored in
     * downloadInfo.
     */
    public void handleDownloadCommand(String command) {
        if (DEBUG) {
            StringUtils.debugLog("commanddata: ", command, "NovelBookShelfManager");
        }
        if (TextUtils.isEmpty(command)) {
            return;
        }
        Intent intent;
        try {
            // A missing "data" key throws JSONException and an unparsable URI throws
            // URISyntaxException; both, like an empty data string, leave intent null and end the
            // call.
            String data = new JSONObject(command).getString("data");
            if (!TextUtils.isEmpty(data)) {
                intent = Intent.parseUri(data, 0);
            } else {
                intent = null;
            }
        } catch (URISyntaxException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            intent = null;
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            intent = null;
        }
        if (intent == null) {
            return;
        }
        String downloadUrl = intent.getStringExtra("download_url");
        String gidText = intent.getStringExtra("gid");
        String bookName = intent.getStringExtra("filename");
        String coverUrl = intent.getStringExtra("cover_url");
        String cpSrc = intent.getStringExtra("cpsrc");
        String newChapter = intent.getStringExtra("newchapter");
        String card = intent.getStringExtra("card");
        String position = intent.getStringExtra("position");
        String progressText = intent.getStringExtra("progress");
        long gid = NovelUtils.parseLong(gidText);
        // A non-empty progress extra is parsed as a float, e.g. "0.35" gives 0.35; an empty one
        // leaves readProgress null.
        Float progress = !TextUtils.isEmpty(progressText) ? Float.valueOf(Float.parseFloat(progressText)) : null;
        // The book is not added unless the parsed gid is positive.
        if (gid <= 0L) {
            return;
        }
        // Only card, download_url and gid are copied into the new download intent, which is
        // limited to this app's package and kept as URI text in downloadInfo.
        Intent downloadIntent = new Intent("com.baidu.searchbox.action.DOWNLOADSTORY");
        downloadIntent.setPackage(this.appContext.getPackageName());
        downloadIntent.putExtra("card", card);
        downloadIntent.putExtra("download_url", downloadUrl);
        downloadIntent.putExtra("gid", gidText);
        if (DEBUG) {
            Log.d("NovelBookShelfManager",
                    StringUtils.builderOfAll("gid:", gidText, " bookName:", bookName, "coverUrl:").append(coverUrl)
                    .append(" newChapter:").append(newChapter).toString());
        }
        BookDetail bookDetail = new BookDetail();
        bookDetail.gId = gid;
        bookDetail.novelName = bookName;
        bookDetail.latestChapter = newChapter;
        bookDetail.cpSrc = cpSrc;
        bookDetail.url = coverUrl;
        bookDetail.downloadInfo = downloadIntent.toURI();
        // -1 is stored as the download id; no download is started here.
        bookDetail.downloadId = -1L;
        bookDetail.readPosition = position;
        bookDetail.readProgress = progress;
        // Goes through the shared instance with notifyChange true.
        getInstance(this.appContext).addToShelf(bookDetail, true);
    }

    /**
     * Double-checked locking: only the first call builds the instance, so the contexts passed on
     * later calls are ignored.
     */
    public static NovelBookShelfManager getInstance(Context context) {
        if (instance == null) synchronized (NovelBookShelfManager.class) {
            if (instance == null) {
                instance = new NovelBookShelfManager(context);
            }
        }
        return instance;
    }

    /**
     * Converts the reader's progress, reports the same source tag as addToShelf, removes the book,
     * marks its gid updated and saves the refresh time. Returns false only when toBookshelfItem
     * gives null.
     */
    public boolean removeFromShelf(ReadProgress progress)
    {
        BookDetail book = toBookshelfItem(progress);
        if (book == null)
            return false;
        long gid = book.gId;
        String gidText = "" + gid;
        String source;
        if (BaseBookInfo.isValidGid(gid))
            source = "pirated";
        else
            source = "legal";
        BeanManager.reportBookSource(gidText, source);
        BookshelfDataManager.getInstance().removeBook(book);
        BookshelfDataManager.getInstance().markUpdated(gid, 0);
        RefreshTimeStore.getInstance(this.appContext).saveRefreshTime();
        return true;
    }

    /** Puts the book the reader shows on the shelf (type 1); false when the book lacks what the shelf needs. */
    public boolean addBook(ReadProgress progress)
    {
        BookDetail book = toBookshelfItem(progress);
        if (book == null)
            return false;
        book.type = 1;
        addToShelf(book, true);
        return true;
    }

    /**
     * Same as addBook, but stores type 2, the value openBook assigns when isReadable is false.
     */
    public boolean addAsTemporary(ReadProgress progress)
    {
        BookDetail book = toBookshelfItem(progress);
        if (book == null)
            return false;
        book.type = 2;
        getInstance(this.appContext).addToShelf(book, true);
        return true;
    }

    // Opens the novel home instead when the book's download has not finished.
    public final boolean isOpenHomeIfNeeded(String gid)
    {
        // Only the first download entry whose gid equals the parsed gid is checked; the break
        // skips any later duplicates.
        ArrayList<BookDetail> entries = BookshelfDataManager.getInstance().getDownloadEntries();
        boolean opened = false;
        if (entries.size() <= 0)
            return false;
        Iterator<BookDetail> iterator = entries.iterator();
        while (iterator.hasNext()) {
            BookDetail entry = iterator.next();
            if (NovelUtils.parseLong(gid) != entry.gId)
                continue;
            int downloadStatus = entry.downloadStatus;
            // Any status other than 200 counts as unfinished; 200 leaves opened false, and
            // startReader then continues.
            if (downloadStatus == 190 || downloadStatus != 200) {
                opened = true;
            }
            if (opened) {
                // The home activity is started from the application context with fixed extras and
                // is limited to this package.
                Intent intent = new Intent(this.appContext, NovelHomeActivity.class);
                intent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
                intent.putExtra("key_novel_from_params", "0_0");
                intent.setPackage(this.appContext.getPackageName());
                NovelNavigator.startFromContext(this.appContext, intent);
            }
            break;
        }
        return opened;
    }

    /**
     * Builds the shelf record for a reader progress; returns null unless bookId, displayName and
     * free are all non-empty.
     */
    public BookDetail toBookshelfItem(ReadProgress progress)
    {
        if (progress != null && !TextUtils.isEmpty(progress.bookId) && !TextUtils.isEmpty(progress.displayName)
                && !TextUtils.isEmpty(progress.free)) {
            BookDetail book = new BookDetail();
            try
            {
                book.gId = NovelUtils.parseLong(progress.bookId);
                book.novelName = progress.displayName;
                book.free = progress.free;
                // Pirate-read books get readMode 3, author and logo from the pirate fields, and
                // hijackInfo JSON holding the chapter title, JS params, site URL, chapter id and
                // the hijack id that HijackIdStore keeps for the decimal gid.
                if (progress.pirateReadExp)
                {
                    book.readMode = 3;
                    book.author = progress.pirateAuthor;
                    book.url = progress.pirateLogo;
                    book.isRead = true;
                    JSONObject hijackJson = new JSONObject();
                    hijackJson.put("hijack_current_chapter_title", progress.chapterName);
                    hijackJson.put("hijack_jsparam", progress.pirateJsParams);
                    hijackJson.put("hijack_website_url", progress.pirateSiteUrl);
                    hijackJson.put("hijack_chapter_id", progress.extra);
                    HijackIdStore hijackIdStore = HijackIdStore.getInstance();
                    String gidText = String.valueOf(book.gId);
                    hijackJson.put("hijackid", (String) hijackIdStore.hijackIds.get(gidText));
                    book.hijackInfo = hijackJson.toString();
                    book.novelName = progress.displayName;
                    book.cpSrc = progress.pirateCatalogUrl;
                    book.lastCid = progress.extra;
                    // In this mode statusInfo is fixed to {"public_status":"1"}.
                    JSONObject statusJson = new JSONObject();
                    statusJson.put("public_status", "1");
                    book.statusInfo = statusJson.toString();
                }
                else
                {
                    // Other books need rawJson, or null is returned. With it, readMode is 2 and
                    // cpsrc, image and author are read with optString, so a missing key gives an
                    // empty string; e.g. {"author":"A"} leaves cpSrc and url as "".
                    if (TextUtils.isEmpty(progress.rawJson))
                        return null;
                    book.readMode = 2;
                    if (!TextUtils.isEmpty(progress.rawJson))
                    {
                        JSONObject rawJson = new JSONObject(progress.rawJson);
                        book.cpSrc = rawJson.optString("cpsrc");
                        book.url = rawJson.optString("image");
                        book.author = rawJson.optString("author");
                    }
                }
                return book;
            }
            catch (JSONException e)
            {
                NovelLog.reportError("NovelBookShelfManager");
                return null;
            }
        }
        return null;
    }
}
