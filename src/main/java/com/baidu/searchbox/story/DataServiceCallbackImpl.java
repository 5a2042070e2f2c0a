/*
 * Serves a book's catalog and chapter text to the reader, keeping one catalog in static fields so
 * that a preload started when the reader opens can answer the engine's later requests without
 * fetching again. schedulePreload runs startReaderLoad as a task, and that method reuses the held
 * catalog, splits a local TXT file into segments, builds the catalog from the saved directory
 * file, or hands over to loadCatalogFromServer2. A finished catalog load is reported through
 * notifyCatalogLoadFinished2, which tells the listener and, once currentGid is set, the host.
 * Chapter requests go through onLoadOrganizedChapter, which tries offline files, the TXT file and
 * chapterCache before it starts a network task. Answers go back on the locator's dataHandle, with
 * 0 for a result and 1 or 7 otherwise; resource lists use resourceHandle. The static hasError,
 * reloadCatalog, catalog and currentGid are read and written by both the preload and the engine
 * callbacks, so the order of their updates matters.
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.example.novelaarmerge.R;

import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import novel.download.DownloadEntry;
import host.novel.reader.download.cache.CatalogCacheHelper;
import app.toast.ToastBuilder;

import app.reader.core.api.task.TaskHandle;

import app.util.text.StringUtils;
import app.config2.AdStatistics;
import infra.content.data.value.Catalog;
import sdk.novel.reader.api.CatalogDataCallback;
import app.novel.ChapterMeta;
import infra.content.data.value.ContentItem;
import sdk.novel.reader.api.ReadTextEntry;
import sdk.novel.reader.common.offline.check.core.OfflineChecker;
import sdk.novel.reader.common.thread.pool.core.helper.TaskExecutor;
import app.novel.NovelLog;
import sdk.novel.reader.core.app.ReaderTrace;
import app.novel.bookshelf.BookshelfDataManager;
import app.novel.reader.bonus.ReaderPvReporter;
import sdk.novel.reader.data.BookDirectoryWriter;
import sdk.novel.reader.data.ChapterReadCallback;
import sdk.novel.reader.data.ChapterSegment;
import sdk.novel.reader.data.ContentCallback;
import sdk.novel.data.DataManager;
import novel.util.NovelUtils;
import sdk.novel.reader.data.OfflineCache;
import sdk.novel.reader.data.OfflineFileHelper;
import sdk.novel.reader.data.PreloadReadCallback;
import sdk.novel.reader.data.SegmentList;
import sdk.novel.reader.data.SegmentStore;
import app.novel.ads.ChapterAdConfig;
import app.novel.ads.NovelAdRepository;
import sdk.novel.reader.data.cdn.CdnUtils;
import sdk.novel.reader.data.forward.ChapterForwarder;
import app.common.model.BookDetail;
import sdk.novel.reader.data.model.CatalogInfo;
import sdk.novel.reader.data.model.CatalogItem;
import sdk.novel.reader.data.model.ChapterInfo;
import sdk.novel.reader.data.model.ResourceItem;
import sdk.novel.reader.data.task.ChapterLoadTask;
import sdk.novel.reader.data.task.ContentLoadTask;
import sdk.novel.reader.data.task.ResourceLoadTask;
import app.core.net.AdLoadCallback;
import novelsdk.core.base.util.net.env.NovelNavigator;
import novel.sdk.core.host.runtime.AdSdkManager;
import novel.core.lib.common.book.BaseBookInfo;

import support.ui.anim.util.InterpolatorFactory;
import pay.widget.purchase.AdEventBus;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reader's content service (NovelServiceLocator.dataCallback): a book's catalog and chapters,
 * online from the content server's "catalog" / "content" / "resource" actions, a local TXT book
 * (type 4) from its file. Readers ask for the catalog with schedulePreload (a CatalogLoadListener
 * gets it); the engine's loaders ask through CatalogDataCallback and are answered on
 * NovelServiceLocator's dataHandle / resourceHandle. See README, "Reader content".
 */
public class DataServiceCallbackImpl implements CatalogDataCallback {
    /**
     * Set when the last catalog load failed. While it is true, notifyCatalogLoadFinished2 reports
     * failure even if a catalog is held. startReaderLoad clears it before loading, the server
     * callbacks set or clear it, and onLoadOrganizedCatalog2 retries from the server while it is
     * set.
     */
    public static boolean hasError;
    /**
     * Set while startReaderLoad's server path runs, and set again after a server catalog arrives.
     * notifyCatalogLoadFinished2 clears it, but the server onSuccess sets it again after
     * notifying. While it is true, startReaderLoad keeps currentGid instead of resetting it to -1,
     * and onLoadOrganizedCatalog2 starts a fresh load for the book.
     */
    public static boolean reloadCatalog;
    /**
     * The one catalog held for the open book, shared by the preload and the engine callbacks. Its
     * bookId is compared as a string with the requested gid to decide whether it can be reused.
     */
    public static Catalog catalog;
    /**
     * Gid of the book the engine asked about, set by onLoadOrganizedCatalog2 and setCurrentGid.
     * The value -1 means none. While it is not above 0, notifyCatalogLoadFinished2 tells only the
     * listener and not the host.
     */
    public static long currentGid = -1L;
    /**
     * Raw catalog read from the saved directory file for the current book. startReaderLoad and
     * loadCatalogFromServer2 both reload it, and the server callback compares its package version
     * with the reply's.
     */
    public static CatalogInfo catalogInfo;
    /**
     * Cid of the first chapter that preloadFirstChapter fetched. onLoadOrganizedChapter serves
     * from chapterCache under this key only when the requested entry's bookId equals it.
     */
    public static String currentCid;
    /**
     * Sequence passed to the last startReaderLoad call that got past the reuse check. A later call
     * for the same book reuses the catalog when either value is not positive or when both are
     * equal.
     */
    public static long lastSeq;
    public static final boolean DEBUG = AdSdkManager.DEBUG;
    /**
     * Chapter replies kept by cid; preloadChapterContent stores only status-100 replies here.
     * onLoadOrganizedChapter reads it, and startReaderLoad empties it whenever it starts a new
     * load.
     */
    public static HashMap<String, ChapterInfo> chapterCache = new HashMap<>();
    /**
     * Gate for the pay-status toast in onLoadOrganizedChapter. It goes false when the toast shows
     * and back to true one second later on the main looper, so at most one such toast appears per
     * second for this instance.
     */
    public boolean payPromptShown = true;
    public Context appContext;
    /** Whether the book read before was synced; the reader callback clears it for the next book. */
    public static boolean sSynced;

    public DataServiceCallbackImpl(Context appContext) {
        // Keeps the application context rather than the caller's, so the instance does not keep an
        // Activity alive. All locator lookups and toasts in the instance methods use it.
        this.appContext = appContext.getApplicationContext();
    }

    /** Reports a chapter's status (its statistics event). */
    public static void reportChapterStatus(long gid, String cid, String status, int type) {
        AdEventBus.logEvent("chapter_status", gid, cid, status, type);
    }

    public static boolean passThrough(boolean value) {
        return value;
    }

    /**
     * Hands startReaderLoad to TaskExecutor as a task named preloadChapter instead of running it
     * inline. The arguments are final so that the Runnable can capture them.
     */
    public static void schedulePreload(final long gid, final int formatType, final String lastCid, final long lastSeq,
                                       final CatalogLoadListener listener) {
        TaskExecutor.postTask(new Runnable() {
                    @Override
                    public void run() {
                        DataServiceCallbackImpl.startReaderLoad(gid, formatType, lastCid, lastSeq, listener);
                    }
                }, "preloadChapter", 1);
    }

    /**
     * Looks for a catalog for gid in this order: the one in memory, a TXT split for formatType 4,
     * the saved directory file when the book is not on the shelf, and the server otherwise. Paths
     * that finish here call notifyCatalogLoadFinished2; the others hand over to
     * loadCatalogFromServer2, whose callbacks notify. schedulePreload calls it with a listener,
     * and onLoadOrganizedCatalog2 calls it with none.
     */
    public static void startReaderLoad(final long gid, int formatType, String lastCid, long lastSeq,
                                       final CatalogLoadListener listener) {
        // A negative gid cannot name a book, so failure is reported at once through the listener,
        // with hasError set first.
        if (gid < 0L) {
            ReaderTrace.error("-108", "gid < 0 error", StringUtils.formatGid(gid, ""), "");

            hasError = true;
            notifyCatalogLoadFinished2(AdSdkManager.getContext(), listener, true);
            return;
        }

        hasError = false;
        boolean doLocalstart = false;
        try {
            // Example: the catalog for book 42 is held and the stored lastSeq is 5. A request for
            // 42 with seq 5 reuses it, seq 6 reloads, and seq 0 (or a stored 0) reuses it. Any
            // other book, or no catalog, reloads. An exception here leaves doLocalstart false,
            // which means a reload.
            if (catalog == null || !(String.valueOf(gid)).equals(catalog.bookId)) {
                doLocalstart = false;
            } else if (lastSeq > 0 && DataServiceCallbackImpl.lastSeq > 0) {
                doLocalstart = DataServiceCallbackImpl.lastSeq == lastSeq ? true : false;
            } else {
                doLocalstart = true;
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
        if (doLocalstart) {
            NovelLog.debug("ReaderStart", "use catalog in memory");
            notifyCatalogLoadFinished2(AdSdkManager.getContext(), listener, true);
            return;
        }
        // Stored only when a load actually starts, so the next call compares against the sequence
        // of the catalog now being fetched.
        DataServiceCallbackImpl.lastSeq = lastSeq;

        NovelLog.debug("ReaderStart", "s1:onReaderStart()-preloadChapter()");

        // currentGid survives only a reload. On a fresh open the host is not told about a book
        // until the engine asks again through onLoadOrganizedCatalog2 or setCurrentGid.
        if (!reloadCatalog) {
            currentGid = -1;
        }
        // Everything held for the previous book is dropped before any branch runs. A failed load
        // then leaves catalog null, and notifyCatalogLoadFinished2 reports failure instead of
        // handing out the old book.
        DataServiceCallbackImpl.catalogInfo = null;
        DataServiceCallbackImpl.catalog = null;
        chapterCache.clear();
        ReaderPvReporter.getInstance().clearPermissions();
        final Context context = AdSdkManager.getContext();
        // Type 4 is a local TXT book. Its catalog is built from the file and never fetched, and a
        // null catalog becomes an error.
        if (formatType == 4) {
            DataServiceCallbackImpl.catalog = DataServiceCallbackImpl.createTxtCatalog();
            chapterCache.clear();
            String log = null;
            if (DataServiceCallbackImpl.catalog != null) {
                log = "s1:onReaderStart()-preloadChapter()\uff0dnotifyCatalogLoadFinished() txt";
            } else {
                log = "s1:onReaderStart()-preloadChapter()\uff0dtxt loadCatalog error";
                ReaderTrace.error("-109", "txt create catalog error", StringUtils.formatGid(gid, ""),
                        "");
                hasError = true;
            }
            NovelLog.debug("ReaderStart", log);
            notifyCatalogLoadFinished2(context, listener, true);
            return;
        }

        // isAdded is true when the book is on the shelf. Below, it decides whether the saved
        // directory file is used at once, and it is passed on as isAddRequest, which skips
        // rewriting that file.
        BookDetail bookShelfItem = BookshelfDataManager.getInstance().getBookByGid(gid);
        boolean isAdded = BookshelfDataManager.getInstance().isInBookshelf(bookShelfItem);

        String lastChapterId = "";
        int pageIndex = 0;

        NovelLog.debug("ReaderStart", "s1-1:onReaderStart()-preloadChapter()\uff0dloadBookDirectoryFromFile() start");

        long begin = System.currentTimeMillis();
        // Reads the directory file saved for this gid. The result is null when none exists, and
        // together with needsReload that forces a server load with page index 2.
        DataServiceCallbackImpl.catalogInfo = NovelUtils.loadCatalogFromFile("" + gid);
        ReaderTrace.report("start_reader_s2", "load_local_directory", ("" + (System.currentTimeMillis() - begin)),
                StringUtils.formatGid(gid, ""), "");
        NovelLog.debug("ReaderStart", "s1-1:onReaderStart()-preloadChapter()\uff0dloadBookDirectoryFromFile() end");

        boolean reload = false;

        if (NovelNavigator.needsReload() && DataServiceCallbackImpl.catalogInfo == null) {
            reload = true;
        } else {
            reload = false;
        }

        // Goes to the server with an empty version and page index 2. reloadCatalog is set first so
        // that currentGid survives and a later engine request starts a reload instead of reusing.
        if (reload) {
            NovelLog.debug("ReaderStart", "update catalog from server reload=true");
            reloadCatalog = true;
            ReaderTrace.reloadFlag = true;
            loadCatalogFromServer2(formatType, gid, "", 2, lastCid, listener, isAdded);
            return;
        }

        // The saved directory is used directly only for a book that is not on the shelf. Shelf
        // books, or a missing file, fall through with catalog still null to the server request at
        // the end.
        if (!isAdded && DataServiceCallbackImpl.catalogInfo != null) {
            boolean isNewSegment = false;

            // The new segment format and the round-table format both count as isNewSegment. That
            // keeps a first item of free type 2 from taking the branch that resets the page index
            // without a version.
            if (NovelUtils.isNewSegmentFormat(gid)) {
                isNewSegment = true;
            } else if (NovelUtils.isRoundTableFormat(gid)) {
                isNewSegment = true;
            }

            // The saved file may lack the gid, so it is filled in here; later users of catalogInfo
            // then see this book's gid.
            if (DataServiceCallbackImpl.catalogInfo != null && TextUtils.isEmpty(DataServiceCallbackImpl.catalogInfo.getGid())) {
                DataServiceCallbackImpl.catalogInfo.setGid("" + gid);
            }
            CatalogCacheHelper.clearCache();
            List<CatalogItem> items =
                    DataServiceCallbackImpl.catalogInfo == null ? null : DataServiceCallbackImpl.catalogInfo.getItems();
            if (items != null && items.size() > 0) {
                CatalogItem item = items.get(0);
                String modId = "";
                // Picks the page index, version and mod id from the first item. For free type 2 in
                // the old segment format: page 0, no version. For an outdated catalog: page 2, no
                // version. Otherwise the catalog's package version is sent, with page 0 and its
                // mod id when it has a mod, and page 2 when it does not. These values feed the
                // content task below and, if no catalog can be built, the server request at the
                // end.
                if (item != null && item.getFreeType() == 2 && !isNewSegment) {
                    if (DEBUG) {
                        Log.d("DataServiceCallbackImpl", "appendMod NOVEL_MOD_REPLACE ");
                    }
                    pageIndex = 0;
                } else if (DataServiceCallbackImpl.catalogInfo != null
                        && NovelUtils.isCatalogOutdated(DataServiceCallbackImpl.catalogInfo.getUpdateTime(), context)) {
                    pageIndex = 2;
                } else {
                    if (DataServiceCallbackImpl.catalogInfo != null && DataServiceCallbackImpl.catalogInfo.hasMod()) {
                        modId = DataServiceCallbackImpl.catalogInfo == null ? "" : DataServiceCallbackImpl.catalogInfo.getModId();
                        pageIndex = 0;
                    } else {
                        pageIndex = 2;
                    }
                    lastChapterId = DataServiceCallbackImpl.catalogInfo == null ? "" : DataServiceCallbackImpl.catalogInfo.getPackageVersion();
                }

                NovelLog.debug("ReaderStart", "s1-2:onReaderStart()-preloadChapter()\uff0dtransferCatalog() start");

                // Builds the in-memory catalog from the saved file and starts fetching the first
                // chapter when that chapter is paid, before the listener hears of the catalog.
                DataServiceCallbackImpl.catalog = NovelUtils.transferCatalog(DataServiceCallbackImpl.catalogInfo);
                DataServiceCallbackImpl.preloadFirstChapter(gid);

                NovelLog.debug("ReaderStart", "s1:onReaderStart()-preloadChapter()\uff0dtransferCatalog() end");
                // formatType cannot be 4 here, since that case returned above. The test only
                // checks that transferCatalog produced a catalog; a null result drops through to
                // the server request.
                if (formatType != 4 && DataServiceCallbackImpl.catalog != null) {
                    NovelLog.debug("ReaderStart", "s1:onReaderStart()-preloadChapter()\uff0dnotifyCatalogLoadFinished()");
                    notifyCatalogLoadFinished2(context, listener, true);

                    // After the listener is told, a ContentLoadTask still starts in the
                    // background. It gets the saved package version as version and the mod id as
                    // anchor, and starts from lastCid when one is given. PreloadReadCallback
                    // receives its reply together with the pay flag worked out next.
                    ReadProgress readProgress = new ReadProgress();
                    readProgress.bookId = StringUtils.formatGid(gid, "");
                    // isPay is true when the first item has free type 2 or a non-zero end offset.
                    // For example, a free item with end offset 0 gives false.
                    boolean isPay = false;
                    if (item != null) {
                        if (item.getFreeType() == 2) {
                            isPay = true;
                        } else if (item.getEndOffset() != 0) {
                            isPay = true;
                        }
                    }

                    ContentLoadTask task = new ContentLoadTask(NovelUtils.parseGid(readProgress.bookId), null);
                    final long start = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(lastCid)) {
                        task.from = lastCid;
                    }

                    task.callback = new PreloadReadCallback(start, readProgress, null, isPay, modId, context);
                    task.version = lastChapterId;
                    task.anchorId = modId;
                    task.start();

                    return;
                }
            }
        }
        // Catalog is still null here when the book is on the shelf, has no saved directory, has
        // one with no items, or its transfer failed. Each of these asks the server with the
        // version and page index chosen above, which are empty and 0 when nothing was chosen.
        if (DataServiceCallbackImpl.catalog == null) {
            reloadCatalog = true;
            ReaderTrace.reloadFlag = true;
            loadCatalogFromServer2(formatType, gid, lastChapterId,
                    pageIndex, lastCid,
                    listener, isAdded);
        }
    }

    /**
     * Turns the current TXT book into a catalog of segments. The stored segment list is opened and
     * used as it is, unless one segment's length reaches 26214400; in that case the whole file is
     * read again and split into 4096-char parts kept in DataManager's writable list. It returns
     * null when there is no current book or local path, and otherwise passes the list to
     * buildCatalog, passing null when the split could not finish.
     */
    public static Catalog createTxtCatalog() {

        DownloadEntry detail = DataManager.getInstance().currentBook;
        if (detail == null) {
            return null;
        }

        if (!StringUtils.isNotEmpty(detail.localPath)) {
            return null;
        }

        SegmentList segments = SegmentStore.openSegments(detail.bookId, detail.localPath, detail.bookId);
        SegmentList result = segments;
        if (segments != null) {
            int size = segments.size();
            for (int i = 0; i < size; i++) {
                ChapterSegment chapterSegment = segments.get(i);
                if (chapterSegment != null && chapterSegment.length >= 26214400) {
                    // A segment is too large: re-split the whole file into fixed-size parts.
                    // The segments are only kept when the split succeeds.
                    result = null;
                    final Context appContext = AdSdkManager.getContext();
                    DownloadEntry cachedDetail = DataManager.getInstance().currentBook;
                    if (cachedDetail == null) {
                        break;
                    }
                    final String file_path = cachedDetail.localPath;

                    File file = new File(file_path);
                    if (!file.exists()) {
                        break;
                    }

                    SegmentList writeable = DataManager.getInstance().getWritableSegments();
                    if (writeable == null) {
                        break;
                    }

                    int segmentSize = writeable.size();
                    if (segmentSize > 0) {
                        // The shared writable list is emptied before it is refilled; the segments
                        // from openSegments are not reused.
                        writeable.clear();
                    }

                    FileInputStream fis = null;
                    BufferedReader br = null;
                    BufferedInputStream bis = null;
                    int totalSize = 0;
                    try {
                        // An empty file still gets one zero-length segment, so the catalog has one
                        // chapter to open.
                        if (file.length() <= 0) {
                            ChapterSegment chapterSegment1 = new ChapterSegment();
                            chapterSegment1.id = cachedDetail.bookId + "_" + 0;
                            chapterSegment1.index = 0;
                            chapterSegment1.title = " ";
                            chapterSegment1.offset = 0;
                            chapterSegment1.setEndOffset(0);
                            chapterSegment1.length = 0;
                            writeable.add(chapterSegment1);
                        } else {
                            String charSet = DataManager.getInstance().detectCharset(appContext, file_path);
                            fis = new FileInputStream(file);
                            bis = new BufferedInputStream(fis);
                            br = new BufferedReader(new InputStreamReader(bis, charSet));
                            // Offsets and lengths count decoded chars in the detected charset, not
                            // bytes. This matches readTxtChapter, which skips and reads chars with
                            // the same charset. Example for a 10000-char file: reads of 4096 and
                            // 4096 make segment 0 at offset 0 and segment 1 at offset 4096. The
                            // third read returns 1808 and stops the loop, and that block becomes
                            // segment 2 at offset 8192, with end offset 9999 and length 1808.
                            char[] buffer = new char[4096];
                            int offset = 0;
                            int length = -1;
                            int index = 0;
                            boolean reachedEnd = false;
                            while (true) {
                                length = br.read(buffer);
                                // For a file of exactly 8192 chars, the third read returns -1 and
                                // sets reachedEnd, so no trailing segment is added.
                                if (length == -1) {
                                    reachedEnd = true;
                                    break;
                                }
                                totalSize += length;
                                // A short read ends the split. The block just read is not added
                                // here; it becomes the trailing segment below, because reachedEnd
                                // stays false.
                                if (length < 4096) {
                                    break;
                                }
                                ChapterSegment chapterSegment1 = new ChapterSegment();
                                chapterSegment1.id = cachedDetail.bookId + "_" + index;
                                chapterSegment1.index = index;
                                chapterSegment1.title = " ";
                                chapterSegment1.offset = offset;
                                offset += length;
                                chapterSegment1.setEndOffset(offset);
                                chapterSegment1.length = length;
                                writeable.add(chapterSegment1);
                                index++;
                            }

                            // a trailing partial block becomes the last segment
                            if (!reachedEnd) {
                                ChapterSegment chapterSegment1 = new ChapterSegment();
                                chapterSegment1.id = cachedDetail.bookId + "_" + index;
                                chapterSegment1.index = index;
                                chapterSegment1.title = " ";
                                chapterSegment1.offset = offset;
                                chapterSegment1.setEndOffset(totalSize - 1);
                                chapterSegment1.length = length;
                                writeable.add(chapterSegment1);
                            }
                        }
                        // Reached only after the file was read without an exception, so any
                        // failure keeps result null.
                        result = writeable;
                    } catch (RuntimeException runTimeExp) {
                        TaskExecutor.logError(runTimeExp);
                    } catch (Exception e) {
                        TaskExecutor.logError(e);
                    } finally {
                        try {
                            if (fis != null) {
                                fis.close();
                            }
                            if (bis != null) {
                                bis.close();
                            }
                            if (br != null) {
                                br.close();
                            }
                        } catch (Exception e) {
                            TaskExecutor.logError(e);
                        }
                    }
                    // Stops after the first oversized segment, because the new split already
                    // covers the whole file.
                    break;
                }
            }
        }
        return DataManager.getInstance().buildCatalog(detail.bookId, result);
    }

    /**
     * Starts fetching chapter 0 of the held catalog when its payState is set and is not "0". Free
     * or unmarked first chapters are left to the engine's own chapter request. The cid is stored
     * in currentCid, and a ContentCallback for that cid receives the reply.
     */
    public static void preloadFirstChapter(long gid) {
        if (catalog == null || catalog.size() == 0) {
            return;
        }

        ContentItem item = null;
        try {
            item = catalog.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item == null || TextUtils.isEmpty(item.payState) || item.payState.equals("0")) {
            return;
        }

        // Here isAdded is true when the book has no shelf info or is off the shelf, which is the
        // opposite of startReaderLoad's flag. Such books use start(), and shelf books use
        // startDirect().
        boolean isAdded = false;
        BaseBookInfo bookInfo = BookshelfDataManager.getInstance().getBookInfo(gid);
        if (bookInfo == null || !bookInfo.inBookshelf) {
            isAdded = true;
        }

        String cid = item.cid;
        currentCid = cid;

        ChapterLoadTask task = new ChapterLoadTask(gid, null, cid, false);
        task.from = "viewcontent";
        task.callback = new ContentCallback(cid, isAdded);
        if (isAdded) {
            task.start();
        } else {
            task.startDirect();
        }
    }

    /**
     * Rebuilds a ChapterEntry from a cached ChapterInfo, or returns null when its getChapterId(),
     * trimmed getTitle() or content cache is empty. The content cache is decoded and made to end
     * with \r\n. The extra JSON records use_native_cache false with the cid and status code, and
     * free is copied from the requested entry.
     */
    public static ChapterEntry buildChapterFromCache(String cid, ChapterEntry entry, ChapterInfo data) {
        String cacheCid = entry.free;

        String cacheTitle = data.getChapterId();
        String cacheContent = data.getTitle();
        String cacheTokenParams = data.getContentCache();

        if (!(TextUtils.isEmpty(cacheTitle) || TextUtils.isEmpty(cacheContent.trim())
                || TextUtils.isEmpty(cacheTokenParams))) {
            String token = NovelUtils.decodeContent(cacheTokenParams);
            if (!token.endsWith("\r\n")) {
                token = StringUtils.concat(token, "\r\n");
            }

            String novelEx = "";
            try {
                JSONObject exObj = new JSONObject();
                exObj.put("use_native_cache", false);
                exObj.put("cid", cid);
                exObj.put("status_code", String.valueOf(data.getStatusCode()));
                novelEx = exObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ChapterEntry content = new ChapterEntry(cid, cacheContent, token, novelEx);
            content.free = cacheCid;
            return content;
        }
        return null;
    }

    /**
     * Builds an entry whose extra JSON carries the auto-buy setting, buy info and bonus info, plus
     * gid and lastCid. For a CDN chapter, text already in OfflineCache under its token is used;
     * otherwise a CDN URL is built from the host and token and then decoded, cut and stored. A
     * non-CDN chapter uses its decoded content cache, normalized.
     */
    public static ChapterEntry buildChapterWithBuyInfo(String cid, ChapterInfo chapterInfo,
                                                       long gid, String lastCid) {
        String novelEx = "";
        try {
            JSONObject exObj = new JSONObject();
            exObj.put("show_autobuy_setting", chapterInfo.getShowAutoBuySetting());
            exObj.put("buy_info", chapterInfo.getBuyInfo());
            exObj.put("bonus_info", chapterInfo.getBonusInfo());
            exObj.put("gid", gid);
            exObj.put("cid", lastCid);
            novelEx = exObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String loadClickRequest;
        boolean loadFromLocal = false;
        if (chapterInfo.isCdn()) {
            String tokenUrl = OfflineCache.get(chapterInfo.getToken());
            if (!TextUtils.isEmpty(tokenUrl)) {
                loadClickRequest = normalizeNewlines(tokenUrl);
            } else {
                String token = chapterInfo.getCdnHost();
                chapterInfo.prepareCdn();
                loadClickRequest = CdnUtils.buildCdnUrl(chapterInfo.getToken(), token);
                loadFromLocal = true;
            }
        } else {
            String cacheToken = NovelUtils.decodeContent(chapterInfo.getContentCache());
            loadClickRequest = normalizeNewlines(cacheToken);
        }

        if (loadFromLocal) {
            String normalizeUrl = NovelUtils.decodeContent(loadClickRequest);
            // Example: a decoded 300-char string keeps chars 0 to 239, and one of 200 chars is
            // kept whole. The result is normalized and stored in OfflineCache under getCacheKey(),
            // not under the token used for the lookup above.
            loadClickRequest = normalizeNewlines(normalizeUrl.length() > 240 ? normalizeUrl.substring(0, 240) : normalizeUrl);
            OfflineCache.put(chapterInfo.getCacheKey(), loadClickRequest);
        }
        String title = chapterInfo.getTitle();
        return new ChapterEntry(cid, title, loadClickRequest, novelEx);
    }

    /**
     * Fetches the catalog from the server with lastCid as the version and refUrl as the start
     * point, and merges the reply with the saved directory file's catalog. Success and failure
     * both report through notifyCatalogLoadFinished2, except a reply with no catalog, which
     * reports nothing. A task that cannot start reports failure at once.
     */
    public static void loadCatalogFromServer2(final int formatType, final long gid, final String lastCid, final int pageIndex,
                                              String refUrl, final CatalogLoadListener listener,
                                              final boolean isAddRequest) {
        NovelLog.debug("ReaderStart", "s2:onReaderStart()-loadCatalogFromServer() start");

        // The saved catalog is read here instead of being passed in, because
        // onLoadOrganizedCatalog2 also calls this method directly. localCatalog keeps it for both
        // callbacks, and it also replaces the shared catalogInfo.
        final CatalogInfo localCatalog = DataServiceCallbackImpl.catalogInfo = NovelUtils.loadCatalogFromFile(String.valueOf(gid));
        ContentLoadTask task = new ContentLoadTask(gid, "");
        final long begin = System.currentTimeMillis();
        if (!TextUtils.isEmpty(refUrl)) {
            task.from = refUrl;
        }
        final Context context = AdSdkManager.getContext();
        task.callback = new AdLoadCallback() {
            @Override
            public void onFailure() {
                ReaderTrace.report("request_return", "chapter", ("" + (System.currentTimeMillis() - begin)),
                        StringUtils.appendGid(new StringBuilder(), gid, ""), "");
                // On failure, the load is marked failed unless a catalog can still be built
                // without the network; a TXT book is split again from its file. The assignment
                // inside the condition stores the rebuilt catalog in the shared field even when it
                // is null.
                DataServiceCallbackImpl.setHasError(true);
                if (formatType == 4 && (DataServiceCallbackImpl.catalog = DataServiceCallbackImpl.createTxtCatalog()) != null) {
                    DataServiceCallbackImpl.setHasError(false);
                }
                // So does a downloaded book: its kept catalog marks the chapters kept offline.
                if (formatType != 4 && localCatalog != null && NovelUtils.isNewSegmentFormat(gid)
                        && (DataServiceCallbackImpl.catalog = NovelUtils.transferCatalog(localCatalog)) != null) {
                    DataServiceCallbackImpl.setHasError(false);
                }
                DataServiceCallbackImpl.notifyCatalogLoadFinished2(context, listener, true);
                NovelLog.debug("ReaderStart", "s2:loadCatalogFromServer() net exception");
            }

            @Override
            public void onSuccess(Object entity) {
                // entity is cast to CatalogInfo. A null reply skips everything below, so neither
                // the listener nor the host hears of this load.
                CatalogInfo loadCatalog = (CatalogInfo) entity;

                ReaderTrace.report("request_return", "chapter", ("" + (System.currentTimeMillis() - begin)),
                        StringUtils.appendGid(new StringBuilder(), gid, ""), "");
                // When the reply says isUpdateAll, the saved directory is deleted before merging,
                // unless pageIndex is 2.
                if (loadCatalog != null && loadCatalog.isUpdateAll() && pageIndex != 2) {
                    NovelUtils.clearLocalCatalog("" + gid);
                }

                if (loadCatalog != null) {
                    // A catalog that came after a failed load ends that failure.
                    DataServiceCallbackImpl.setHasError(false);
                    // mergeCatalog combines the reply with localCatalog for this pageIndex. The
                    // result is tagged with this gid and becomes the shared catalog before the
                    // listener is told.
                    CatalogInfo tempCatalogInfo = NovelUtils.mergeCatalog(localCatalog, "", loadCatalog, pageIndex, true,
                            loadCatalog.hasMod(), false);
                    tempCatalogInfo.setGid(String.valueOf(gid));

                    NovelLog.debug("ReaderStart", "s2:loadCatalogFromServer() onSuccess - isUpdateAll:" + loadCatalog.isUpdateAll());
                    NovelLog.debug("updateCatalog", "update mResultCatalog from server");
                    DataServiceCallbackImpl.setCatalog(NovelUtils.transferCatalog(tempCatalogInfo));
                    NovelLog.debug("ReaderStart", "s2:loadCatalogFromServer() onSuccess - transferCatalog:");

                    DataServiceCallbackImpl.notifyCatalogLoadFinished2(context, listener, true);

                    // The merged directory is written by a BookDirectoryWriter task only when
                    // isAddRequest is false. That is the case for books off the shelf when called
                    // from startReaderLoad, and always for onLoadOrganizedCatalog2's retry.
                    if (!isAddRequest) {
                        String id = StringUtils.appendGid(new StringBuilder(), gid, "");
                        TaskExecutor.postTask(new BookDirectoryWriter(tempCatalogInfo, id), "novel_writeBookDirectory", 3);
                    }

                    String packageVersion = loadCatalog.getPackageVersion();
                    // Set after notifyCatalogLoadFinished2 has cleared it, so the flag stays true
                    // once a server catalog has arrived. onLoadOrganizedCatalog2 sees it and runs
                    // startReaderLoad again for the engine's request.
                    DataServiceCallbackImpl.reloadCatalog = true;
                    NovelLog.debug("updateCatalog", "notify reader to reload catalog, reload=true");

                    // catalogInfo still holds the saved file read at the start of this method,
                    // unless another load has replaced it. A reload event is sent when there was
                    // none or when its package version differs from the reply's.
                    CatalogInfo current = DataServiceCallbackImpl.catalogInfo;
                    if (current == null || !TextUtils.equals(packageVersion, current.getPackageVersion())) {
                        StringUtils.sendEvent("reload", "");
                    }

                    // The first chapter is fetched only when nothing is cached yet, so a repeated
                    // catalog load does not fetch it again.
                    if (DataServiceCallbackImpl.getCatalog() != null
                            && DataServiceCallbackImpl.chapterCache.size() == 0) {
                        DataServiceCallbackImpl.preloadFirstChapter(gid);
                    }
                }
            }
        };

        // lastCid is sent as the task's version. If start() returns false, failure is reported
        // here without waiting for a callback.
        task.version = lastCid;
        if (!task.start()) {
            DataServiceCallbackImpl.hasError = true;
            notifyCatalogLoadFinished2(context, listener, true);
        }
    }

    /**
     * Fetches one chapter's reply ahead of reading and keeps it only when its status code is 100.
     * In that case the reply is stored in chapterCache under cid, its ad settings are cached for
     * bookId and chapterIndex, and the reader is asked to reset and repaint. Any other status, and
     * a failure, are dropped. An empty cid starts nothing.
     */
    public static void preloadChapterContent(long gid, final String bookId, final String cid, final int chapterIndex) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        ChapterLoadTask task = new ChapterLoadTask(gid, null, cid, false);
        task.from = "viewcontent";
        task.callback = new AdLoadCallback() {
            @Override
            public void onSuccess(Object o) {
                ChapterInfo data = (ChapterInfo) o;
                if (data.getStatusCode() == 100) {
                    // Because the content cache is emptied here, a later cache hit in
                    // onLoadOrganizedChapter must rebuild the content from the CDN token, which
                    // its second cache lookup does.
                    data.setContentCache("");
                    HashMap<String, ChapterInfo> cache = DataServiceCallbackImpl.chapterCache;
                    if (cache != null) {
                        cache.put(cid, data);
                        ChapterAdConfig adConfig =
                                new ChapterAdConfig(bookId, chapterIndex, cid, data.getAdInfo(), data.getAdType(), data.getAdExtra());
                        NovelAdRepository.INSTANCE.cacheChapterConfig(adConfig);
                        NovelServiceLocator.forContext(AdSdkManager.getContext()).dispatchEvent("resetAndRepaint", null);
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        };
        task.startDirect();
    }

    /**
     * Receives the outcome of a catalog load from notifyCatalogLoadFinished2: exactly one of the
     * two methods per notification. onCatalogLoaded is called only when hasError is false and a
     * catalog is held.
     */
    public interface CatalogLoadListener {
        void onCatalogLoaded(Catalog catalog);

        void onCatalogLoadFailed();
    }

    /**
     * Ends a catalog load: clears reloadCatalog, tells the listener, and, when currentGid is above
     * 0, tells the host through the locator. On success the host gets the catalog; on failure it
     * gets result 1, but only when notice is true. The direct calls from onLoadOrganizedCatalog2
     * pass notice false and no listener, so in those calls a failure sends nothing at all.
     */
    public static void notifyCatalogLoadFinished2(
            Context context,
            CatalogLoadListener listener, boolean notice) {
        NovelLog.debug("updateCatalog", "notifyCatalogLoadFinished,reload= false");
        reloadCatalog = false;
        if (listener != null) {
            if (!DataServiceCallbackImpl.hasError && DataServiceCallbackImpl.catalog != null) {
                listener.onCatalogLoaded(DataServiceCallbackImpl.catalog);
            } else {
                listener.onCatalogLoadFailed();
            }
        }
        String log;
        if (currentGid > 0) {
            if (!DataServiceCallbackImpl.hasError && DataServiceCallbackImpl.catalog != null) {
                Log.d("lastPageInHost", "load new catalog");
                NovelServiceLocator.forContext(context).notifyCatalogLoaded(currentGid, 0, DataServiceCallbackImpl.catalog);
            } else if (notice) {
                NovelServiceLocator.forContext(context).notifyCatalogResult(currentGid, 1);
            }

            NovelLog.debug("ReaderStart", StringUtils.newBuilder("s2-end1:notifyCatalogLoadFinished() :").append(System.currentTimeMillis() - ReaderTrace.startTime).toString());
            log = "catalog ready";
        } else {
            log = "catalog not ready";
        }
        NovelLog.debug("DataServiceCallbackImpl", log);
    }

    @Override
    public void onLoadBookFilePath(long gid, ReadProgress readProgress) {
        String filePath;
        if (readProgress != null && !TextUtils.isEmpty(readProgress.rawJson)) {
            try {
                JSONObject object = new JSONObject(readProgress.rawJson);
                if (object.has("file_path")) {
                    filePath = object.getString("file_path");
                } else {
                    filePath = null;
                }
            } catch (JSONException e) {
                if (DEBUG) {
                    Log.d("DataServiceCallbackImpl", "json object", e);
                }
                filePath = null;
            }
        } else {
            filePath = null;
        }
        NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
        Object[] args = {filePath};
        TaskHandle handle = locator.dataHandle;
        if (handle != null) {
            handle.dispatchResult(gid, 0, args);
        }
    }

    @Override
    public void onLoadOrganizedCatalog2(final long gid, ReadProgress readProgress, Catalog catalog) {
        DataServiceCallbackImpl.currentGid = gid;
        NovelLog.debug("ReaderStart", "s2:onLoadOrganizedCatalog() from reader");
        if (readProgress == null || TextUtils.isEmpty(readProgress.bookId)) {
            notifyCatalogLoadFinished2(this.appContext, null, false);
            return;
        }
        final long book_gid = NovelUtils.parseGid(readProgress.bookId);

        // While reloadCatalog is set, startReaderLoad runs again for the book, with "reload" as
        // lastCid and the progress's sequence; currentGid is kept because the flag is set. There
        // is no return, so the checks below still run against whatever that call left behind.
        if (DataServiceCallbackImpl.reloadCatalog && book_gid > 0) {
            final long book_seq = NovelUtils.getLastSeq(readProgress);
            startReaderLoad(book_gid, readProgress.type, "reload", book_seq, null);
        }

        // A failed earlier load is retried from the server with no listener, so its callbacks
        // report only to the host. An unusable gid is traced as -108 and reported at once.
        if (DataServiceCallbackImpl.hasError) {
            if (TextUtils.isEmpty(readProgress.bookId)) {
                notifyCatalogLoadFinished2(this.appContext, null, false);
            } else if (book_gid < 0) {
                ReaderTrace.error("-108", "gid < 0 error",
                        readProgress.bookId, readProgress.extra);
                notifyCatalogLoadFinished2(this.appContext, null, false);
            } else {
                loadCatalogFromServer2(readProgress.type, book_gid, "", 0, null, null, false);
            }
        } else if (!DataServiceCallbackImpl.reloadCatalog && book_gid > 0 && (DataServiceCallbackImpl.catalog == null
                || !String.valueOf(book_gid).equals(DataServiceCallbackImpl.catalog.bookId))) {
            // No catalog of this book is held or loading (the reader asked before the start's
            // preload ran): it loads now as a reload, so a later preload keeps this request.
            reloadCatalog = true;
            startReaderLoad(book_gid, readProgress.type, "reload", NovelUtils.getLastSeq(readProgress), null);
        } else {
            // A catalog for this book is already held, or a reload is running, so the current
            // state is reported. notice false keeps a missing catalog from reaching the host as a
            // failure.
            notifyCatalogLoadFinished2(this.appContext, null, false);
        }
    }

    /**
     * Throws t unchanged while the compiler treats it as unchecked. The cast to T is erased, so
     * any Throwable, checked or not, leaves onLoadOrganizedChapter unwrapped and undeclared. The
     * return type only lets callers write throw rethrow(err).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Serves one chapter to the engine, trying in order: guard checks, blocked content, offline
     * files (new format by the entry's bookId, then by the catalog's offset range), the local TXT
     * file, chapterCache, and finally a network ChapterLoadTask. A source that succeeds dispatches
     * result 0 with a ChapterEntry on dataHandle; failed guard checks dispatch 1.
     */
    @Override
    public void onLoadOrganizedChapter(long gid, ReadProgress readProgress,
                                       Catalog catalog, ChapterEntry entry, boolean chapterStart) {
        try {
            NovelLog.debug("ReaderStart", "s2-3 onLoadOrganizedChapter");

            // A missing entry or progress cannot be served: -115 is traced and failure is answered
            // with no arguments.
            if (entry == null || readProgress == null) {
                String err = "book null or chapter null error";
                ReaderTrace.error("-115", err, "", "");
                NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                Object[] args = new Object[0];
                TaskHandle handle = locator.dataHandle;
                if (handle != null) {
                    handle.dispatchResult(gid, 1, args);
                }
                return;
            }

            long book_gid = NovelUtils.parseGid(readProgress.bookId);
            if (book_gid < 0) {
                ReaderTrace.error("-116", "gid < 0 error", StringUtils.formatGid(book_gid, ""), entry.bookId);
                NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                Object[] args = new Object[0];
                TaskHandle handle = locator.dataHandle;
                if (handle != null) {
                    handle.dispatchResult(gid, 1, args);
                }
                return;
            }

            // A status_code of "3" in the entry's content key gets result 1 with the fixed hint
            // and label strings, -1 and 3 as arguments instead of content. The blocked-book check
            // below answers with the same arguments.
            if ("3".equals(NovelUtils.getJsonString(entry.contentKey, "status_code"))) {
                String hint = "\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\n \u672c\u7ae0\u8282\u5185\u5bb9\u6682\u65f6\u65e0\u6cd5\u9605\u8bfb; \n \u5c0f\u7f16\u6b63\u5728\u52aa\u529b\u4fee\u590d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002";
                NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                Object[] args = {hint, "\u524d\u5f80\u4e0b\u7ae0", -1, 3};
                TaskHandle handle = locator.dataHandle;
                if (handle != null) {
                    handle.dispatchResult(gid, 1, args);
                }
                return;
            }

            if (OfflineChecker.isBlocked(readProgress.bookId)) {
                String hint = "\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\n \u672c\u7ae0\u8282\u5185\u5bb9\u6682\u65f6\u65e0\u6cd5\u9605\u8bfb; \n \u5c0f\u7f16\u6b63\u5728\u52aa\u529b\u4fee\u590d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002";
                NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                Object[] args = {hint, "\u524d\u5f80\u4e0b\u7ae0", -1, 3};
                TaskHandle handle = locator.dataHandle;
                if (handle != null) {
                    handle.dispatchResult(gid, 1, args);
                }
                return;
            }

            // The entry's ChapterMeta supplies the ids and the range. Its extra becomes the
            // request cid and its cid the chapter id. Its start and end offsets become modId and
            // lastChapterId, which later serve as the byte range for old-format offline files.
            String chapterId = null;
            String cid = null;
            ChapterMeta metaData = entry.listener;
            if (metaData != null) {
                cid = metaData.extra;
                chapterId = metaData.cid;
            }

            String modId = "";
            String lastChapterId = "";
            if (metaData != null) {
                modId = metaData.startOffset;
                lastChapterId = metaData.endOffset;
            }

            String novelId = readProgress.bookId;
            boolean isOffline = false;
            // New-format offline check: entry.bookId must split on '|' into exactly two parts, for
            // example "123|456", and the second part, "456", is looked up for the book. Any other
            // shape counts as not offline.
            if (metaData != null && !TextUtils.isEmpty(novelId) && !TextUtils.isEmpty(entry.bookId)) {
                String oldCid = entry.bookId;
                String[] items = oldCid.split("\\|");
                if (items.length != 2) {
                    isOffline = false;
                } else {
                    isOffline = OfflineChecker.isOfflineInNewFormat(novelId, items[1]);
                }
            }

            if (isOffline) {
                OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInNewFormat : true");
                // chapterId must have the same two-part shape; otherwise the request returns here
                // without any result being dispatched.
                if (TextUtils.isEmpty(chapterId)) {
                    return;
                }
                String[] items = chapterId.split("\\|");
                if (items.length != 2) {
                    return;
                }
                String offlinePath = OfflineChecker.buildOfflinePath(readProgress.bookId, items[1]);
                // The engineType "0" test is passed to readOfflineContent as a flag, together with
                // modId.
                String content = NovelUtils.readOfflineContent(offlinePath, modId, TextUtils.equals(readProgress.engineType, "0"));
                if (content != null) {
                    String supportOffLineChapter = content;
                    if (!TextUtils.isEmpty(supportOffLineChapter) && !supportOffLineChapter.endsWith("\r\n")) {
                        supportOffLineChapter = StringUtils.concat(supportOffLineChapter, "\r\n");
                    }
                    ChapterEntry content1 = new ChapterEntry(chapterId, entry.chapterTitle, supportOffLineChapter, entry.contentKey);
                    content1.free = entry.free;
                    NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                    Object[] args = {content1};
                    TaskHandle handle = locator.dataHandle;
                    if (handle != null) {
                        handle.dispatchResult(gid, 0, args);
                    }
                    OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                            StringUtils.newBuilder("loadoffline chapter success : ").append(entry.chapterTitle).toString());
                } else {
                    // A toast appears only for the chapter the reader is showing, so failed
                    // prefetches of neighbouring chapters stay silent.
                    if (this.appContext != null && entry.index == NovelServiceLocator.forContext(appContext).getCurrentIndex()) {
                        ToastBuilder.makeFromResource(this.appContext, R.string.novel_load_offline_file_error).showLegacy(false);
                    }
                    OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "offline file error");
                }
            } else if (entry.listener != null && checkOfflineByCatalog(entry.listener.startOffset, entry.listener.endOffset)) {

                OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineByCatalog : true");
                OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "NovelSegmentSwitch : useNewFormat");
                String offlinePath = null;
                String content = null;
                // Three layouts are tried by book format: the new segment format's path from the
                // chapter id; the round-table layout at bookDir/prefix/<second part of
                // chapterId>.txt; and otherwise the old single data file, read by byte range.
                if (NovelUtils.isNewSegmentFormat(book_gid)) {

                    OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInNewFormat : true");
                    offlinePath = OfflineFileHelper.getNewFormatPath(book_gid, chapterId);
                    content = NovelUtils.readOfflineContent(offlinePath, modId, TextUtils.equals(readProgress.engineType, "0"));
                } else if (NovelUtils.isRoundTableFormat(book_gid)) {
                    OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInNewFormat : true");
                    String path = OfflineFileHelper.getBookDir(book_gid);
                    String newChapterId = chapterId.split("\\u007C")[1];
                    String prefix = OfflineFileHelper.getPrefixDir(newChapterId);
                    offlinePath = path + File.separator + prefix + File.separator + newChapterId + ".txt";
                    content = NovelUtils.readOfflineContent(offlinePath, modId, TextUtils.equals(readProgress.engineType, "0"));
                } else {
                    OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInNewFormat : false");
                    String offlineLink = metaData == null ? null : metaData.offlineLink;
                    String path = "";
                    if (!TextUtils.isEmpty(offlineLink)) {
                        path = BookshelfDataManager.getInstance().getOfflinePath(offlineLink);
                    }
                    // The old format is used only when the offline link maps to a non-empty path
                    // and has no original-content path.
                    boolean isCheckOldOfflineFormatReady = false;
                    if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(offlineLink)) {
                        boolean isPathExists = StringUtils.isNotEmpty(path);
                        String origContentPath = BookshelfDataManager.getInstance().getOrigContentPath(offlineLink);
                        boolean isOrigContentTokensEmpty = TextUtils.isEmpty(origContentPath);
                        if (isPathExists && isOrigContentTokensEmpty) {
                            isCheckOldOfflineFormatReady = true;
                        }
                    }

                    if (isCheckOldOfflineFormatReady) {
                        OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInOldFormat : true");
                        boolean isOfflineOldEngineBook = TextUtils.equals(readProgress.engineType, "0");
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(modId) && !TextUtils.isEmpty(lastChapterId)) {
                            // modId and lastChapterId form an inclusive byte range. For example,
                            // 100 and 299 read 200 bytes from offset 100. Values that don't parse,
                            // a negative start or an end before the start skip the read and leave
                            // content null.
                            int partStart = 0;
                            int partEnd = 0;
                            boolean validRange;
                            try {
                                partStart = Integer.parseInt(modId);
                                partEnd = Integer.parseInt(lastChapterId);
                                validRange = !(partEnd < partStart || partStart < 0);
                            } catch (Exception e) {
                                validRange = false;
                            }
                            if (validRange) {
                                File dataFile = new File(path);
                                if (dataFile.exists()) {
                                    RandomAccessFile randomAccessFile = null;
                                    try {
                                        final byte[] buff = new byte[partEnd - partStart + 1];
                                        randomAccessFile = new RandomAccessFile(dataFile, "r");
                                        randomAccessFile.seek(partStart);

                                        // One read may return fewer bytes than asked, so only
                                        // readLength bytes are decoded as UTF-8. An old-engine
                                        // book instead passes the whole buffer to
                                        // decodeOldEngineContent. Zero bytes or end of file gives
                                        // empty content, which still counts as found.
                                        final int readLength = randomAccessFile.read(buff);

                                        if (readLength <= 0) {
                                            content = "";
                                        } else {
                                            content = new String(buff, 0, readLength, StandardCharsets.UTF_8);
                                            if (isOfflineOldEngineBook) {
                                                content = NovelUtils.decodeOldEngineContent(buff);
                                            }
                                        }

                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                        content = null;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        content = null;
                                    } finally {
                                        InterpolatorFactory.closeQuietly(randomAccessFile);
                                    }
                                }
                            }
                        }
                    } else {
                        OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInOldFormat : false");
                        content = null;
                    }
                }

                // Found content, even empty, is answered here and the method returns. A null
                // result shows the toast and then falls through to the TXT and online steps below.
                if (content != null) {
                    String supportOffLineChapter = content;
                    if (!TextUtils.isEmpty(supportOffLineChapter) && !supportOffLineChapter.endsWith("\r\n")) {
                        supportOffLineChapter = StringUtils.concat(supportOffLineChapter, "\r\n");
                    }
                    ChapterEntry content1 = new ChapterEntry(chapterId, entry.chapterTitle, supportOffLineChapter, entry.contentKey);
                    content1.free = entry.free;
                    NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                    Object[] args = {content1};
                    TaskHandle handle = locator.dataHandle;
                    if (handle != null) {
                        handle.dispatchResult(gid, 0, args);
                    }
                    OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                            StringUtils.newBuilder("loadoffline chapter success : ").append(entry.chapterTitle).toString());
                    return;
                } else {
                    if (this.appContext != null && entry.index == NovelServiceLocator.forContext(appContext).getCurrentIndex()) {
                        ToastBuilder.makeFromResource(this.appContext, R.string.novel_load_offline_file_error).showLegacy(false);
                    }
                    OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "offline file error");
                }
            } else {
                OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineByCatalog : false");
            }

            // A TXT book is read from its segment of the local file, and a null result is traced
            // as -117 and answered with failure. In both cases the network is not used.
            if (readProgress.type == 4) {
                ChapterEntry content = readTxtChapter(appContext, entry);
                if (content != null) {
                    NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                    Object[] args = {content};
                    TaskHandle handle = locator.dataHandle;
                    if (handle != null) {
                        handle.dispatchResult(gid, 0, args);
                    }
                } else {
                    String err = "txt chapter parse error";
                    ReaderTrace.error("-117", err, readProgress.bookId, "");
                    NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                    Object[] args = new Object[0];
                    TaskHandle handle = locator.dataHandle;
                    if (handle != null) {
                        handle.dispatchResult(gid, 1, args);
                    }
                }
                return;
            }

            OfflineFileHelper.log("DataServiceCallbackImpl", "onLoadOrganizedChapter", "load online data");

            AdStatistics.flush();

            boolean isForbad = false;
            // the compared switch value is null, so this branch never runs
            if (!NovelUtils.isAutoBuyEnabled() && TextUtils.equals("1", null)) {
                boolean autoBuyStatus = NovelServiceLocator.forContext(appContext).isAutoBuyOn();
                int currentIndex = NovelServiceLocator.forContext(appContext).getCurrentIndex();
                isForbad = (
                        (autoBuyStatus && (entry.index - currentIndex > 1))
                        || (!autoBuyStatus && (entry.index != currentIndex))
                    );
            }
            if (isForbad) {
                if (DEBUG) {
                    Log.d("DataServiceCallbackImpl", "Abandon prefech task because autobuy = AUTOBUY_STATUS_ON!");
                }
                NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                Object[] args = new Object[0];
                TaskHandle handle = locator.dataHandle;
                if (handle != null) {
                    handle.dispatchResult(gid, 7, args);
                }
                return;
            }

            try {
                ChapterEntry cachedEntry = null;
                // First cache: the chapter preloaded by preloadFirstChapter. It is used only when
                // the entry's bookId equals currentCid and buildChapterFromCache finds all of its
                // fields.
                if (!TextUtils.isEmpty(currentCid)) {
                    if (chapterCache != null && chapterCache.get(currentCid) != null && currentCid.equals(entry.bookId)) {
                        ChapterInfo entityData = chapterCache.get(currentCid);
                        if (entityData != null) {
                            cachedEntry = buildChapterFromCache(currentCid, entry, entityData);
                        }
                    }
                }

                if (cachedEntry != null) {
                    NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                    Object[] args = {cachedEntry};
                    TaskHandle handle = locator.dataHandle;
                    if (handle != null) {
                        handle.dispatchResult(gid, 0, args);
                    }
                    return;
                }

                // Second cache: a reply stored by preloadChapterContent under the meta's cid. Its
                // emptied content cache is replaced by a CDN URL built from its token and host,
                // and it is used only if the built entry has a non-empty chapter URL.
                String allExistCid = entry.listener == null ? null : entry.listener.cid;
                ChapterInfo chapterData = chapterCache == null ? null : chapterCache.get(allExistCid);
                if (chapterData != null) {
                    String currentToken = chapterData.getCdnHost();
                    chapterData.setContentCache(CdnUtils.buildCdnUrl(chapterData.getToken(), currentToken));
                    ChapterEntry entryCache = buildChapterFromCache(allExistCid, entry, chapterData);
                    if (entryCache != null && !TextUtils.isEmpty(entryCache.chapterUrl)) {
                        NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                        Object[] args = {entryCache};
                        TaskHandle handle = locator.dataHandle;
                        if (handle != null) {
                            handle.dispatchResult(gid, 0, args);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            NovelLog.debug("ReaderStart", "s2-4 content task start");
            // Network fallback. The task carries the request cid, the chapter id and chapterStart,
            // and ChapterReadCallback receives this instance with the timing start, both gids, the
            // auto-buy setting and the entry so that it can answer later.
            ChapterLoadTask chapterTask = new ChapterLoadTask(book_gid, cid, chapterId, chapterStart);

            long begin = System.currentTimeMillis();
            chapterTask.from = "viewcontent";

            int readerSource = readProgress.source;
            // A reader source of 2 leaves the task's own source unchanged; any other source is
            // passed on.
            if (readerSource != 2) {
                chapterTask.source = readerSource;
            }
            chapterTask.readHistory = BookshelfDataManager.getInstance().getReadHistory(book_gid);

            extractCid(readProgress);
            String originCid = entry.bookId;
            String cacheCid = entry.listener == null ? null : entry.listener.cid;
            chapterTask.callback = new ChapterReadCallback(this, begin, readProgress, cacheCid, book_gid, gid,
                    NovelUtils.isAutoBuyEnabled(), entry, originCid, chapterStart);
            // When the task cannot start, -127 is traced and failure 1 is sent. If this is the
            // chapter on screen, it is not marked free "1", OfflineChecker.requiresPay is false
            // and payPromptShown is still true, a pay-status toast is shown and the gate closes
            // for one second.
            if (!chapterTask.start()) {
                String err = "content task start fail";
                ReaderTrace.error("-127", err, StringUtils.formatGid(book_gid, ""), chapterId);
                NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                Object[] args = new Object[0];
                TaskHandle handle = locator.dataHandle;
                if (handle != null) {
                    handle.dispatchResult(gid, 1, args);
                }
                boolean isLastPage = entry.index == NovelServiceLocator.forContext(appContext).getCurrentIndex();
                if (isLastPage && !("1".equals(entry.free))
                        && !OfflineChecker.requiresPay(readProgress.bookId) && payPromptShown) {
                    ToastBuilder.makeFromResource(appContext, R.string.novel_check_pay_status).showLegacy(false);
                    payPromptShown = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DataServiceCallbackImpl.setPayPromptShown(DataServiceCallbackImpl.this, true);
                        }
                    }, 1000L);
                }
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    public void onOnlineDirectoryLoading(final long gid, final ReadProgress readProgress, final Catalog catalog) {
        if (readProgress == null) {
            String err = "book null error";
            ReaderTrace.error("-128", err, "", "");
            NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
            Object[] args = new Object[0];
            TaskHandle handle = locator.dataHandle;
            if (handle != null) {
                handle.dispatchResult(gid, 1, args);
            }
            return;
        }
        final long book_gid = NovelUtils.parseGid(readProgress.bookId);

        // A bad gid, a missing catalog, or a catalog not flagged needsOnlineLoad are all answered
        // as failure under the same -129 trace.
        if (book_gid < 0 || catalog == null || !catalog.needsOnlineLoad) {
            ReaderTrace.error("-129", "gid < 0 error", StringUtils.formatGid(book_gid, ""), "");
            NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
            Object[] args = new Object[0];
            TaskHandle handle = locator.dataHandle;
            if (handle != null) {
                handle.dispatchResult(gid, 1, args);
            }
            return;
        }

        // A blank DownloadEntry is used only to parse the raw JSON. Its lastCid becomes the task's
        // second argument and the first argument of the new Catalog.
        DownloadEntry entry = new DownloadEntry(null, null, -1, null, null);
        entry.parseExtra(readProgress.rawJson);
        final String lastCid = entry.lastCid;

        // lastChapter may carry query parameters, and its cid parameter is used: for example
        // "...?cid=88" gives "88". A value with no cid parameter is kept whole.
        String lastChapter = catalog.lastChapter;
        if (!TextUtils.isEmpty(lastChapter)) {
            lastChapter = NovelUtils.getUrlParam(lastChapter, "cid");
            if (TextUtils.isEmpty(lastChapter)) {
                lastChapter = catalog.lastChapter;
            }
        }
        final String refUrl = lastChapter;

        // Without a last chapter there is no starting point, so -130 is traced and failure is
        // answered.
        if (TextUtils.isEmpty(refUrl)) {
            String err = "lastcid null error";
            ReaderTrace.error("-130", err, StringUtils.formatGid(book_gid, ""), refUrl);
            NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
            Object[] args = new Object[0];
            TaskHandle handle = locator.dataHandle;
            if (handle != null) {
                handle.dispatchResult(gid, 1, args);
            }
            return;
        }

        ContentLoadTask task = new ContentLoadTask(book_gid, lastCid);
        final long begin = System.currentTimeMillis();
        task.callback = new AdLoadCallback() {

            @Override
            public void onFailure() {
                ReaderTrace.report("request_return", "chapter", ("" + (System.currentTimeMillis() - begin)),
                        readProgress.bookId, "");
                if (DataServiceCallbackImpl.DEBUG) {
                    Log.d("DataServiceCallbackImpl",
                            "onOnlineDirectoryLoading onFail");
                }

                String err = "net exception in chapter";
                ReaderTrace.error("-131", err, readProgress.bookId, "");
                NovelServiceLocator.forContext(DataServiceCallbackImpl.this.appContext).notifyCatalogResult(gid, 1);
            }

            @Override
            public void onSuccess(Object entity) {
                CatalogInfo loadCatalog = (CatalogInfo) entity;
                ReaderTrace.report("request_return", "chapter", ("" + (System.currentTimeMillis() - begin)),
                        readProgress.bookId, "");

                if (loadCatalog != null) {
                    List<CatalogItem> items = loadCatalog.getItems();
                    if (items != null && items.size() > 0) {
                        Catalog currCatalog = new Catalog(lastCid, loadCatalog.hasMod(), null);
                        // Each non-null item becomes a ContentItem whose stored query holds its
                        // cid and url. It also gets a ChapterMeta built from its start and end
                        // offsets, offline link, extra info and group info, plus its pay state and
                        // pay info.
                        for (CatalogItem item : items) {
                            if (item == null) {
                                continue;
                            }
                            String cache = NovelUtils.buildQuery(new String[]{"cid", "url"}, new String[]{item.getCid(), item.getUrl()});
                            ContentItem itemT = new ContentItem(item.getCid(), item.getTitle(), cache, 1);
                            itemT.meta = new ChapterMeta(item.getCid(), String.valueOf(item.getStartOffset()),
                                    String.valueOf(item.getEndOffset()), item.getOfflineLink(), item.getExtraInfo(),
                                    item.getGroupInfo(), null);

                            itemT.payState = item.getPayState();
                            itemT.payInfo = item.getPayInfo();

                            currCatalog.add(itemT);
                        }
                        // Only a non-empty result is saved and sent. An empty or missing item list
                        // falls through to the -133 failure below, and so does a null reply.
                        if (currCatalog.size() > 0) {
                            if (DataServiceCallbackImpl.DEBUG) {
                                Log.d("DataServiceCallbackImpl",
                                        StringUtils.newBuilder("onOnlineDirectoryLoading onSuccess directory size: ").append(currCatalog.size())
                                        .toString());
                            }
                            NovelUtils.saveCatalog(readProgress.bookId, "", refUrl, loadCatalog, 2, true,
                                    loadCatalog.hasMod(), false);
                            NovelServiceLocator.forContext(DataServiceCallbackImpl.this.appContext).notifyCatalogLoaded(gid, 0, currCatalog);
                            return;
                        }
                    }
                }

                if (DataServiceCallbackImpl.DEBUG) {
                    Log.d("DataServiceCallbackImpl",
                            "onOnlineDirectoryLoading onSuccess failed");
                }

                String err = "parse catalog null in chapter";
                ReaderTrace.error("-133", err, readProgress.bookId, "");
                NovelServiceLocator.forContext(DataServiceCallbackImpl.this.appContext).notifyCatalogResult(gid, 1);
            }
        };
        if (!TextUtils.isEmpty(refUrl)) {
            task.anchorId = refUrl;
        }
        // A task that cannot start answers failure on dataHandle straight away, traced as -134.
        if (!task.start()) {
            String err = "start net task error in chapter";
            ReaderTrace.error("-134", err, StringUtils.formatGid(book_gid, ""), "");
            NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
            Object[] args = new Object[0];
            TaskHandle handle = locator.dataHandle;
            if (handle != null) {
                handle.dispatchResult(gid, 1, args);
            }
        }
    }

    @Override
    public void onResourceListLoading(final long gid, final ReadProgress readProgress,
                                      Catalog catalog, ChapterEntry entry) {
        // Loads the resource list for a chapter. Early failures are answered on resourceHandle,
        // and the task's outcome through notifyResourceResult or notifyResourceLoaded. The entry's
        // bookId becomes the task cid and its chapterTitle the task's second argument.
        if (entry != null && readProgress != null) {
            final long rawId = NovelUtils.parseGid(readProgress.bookId);
            if (rawId < 0) {
                NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                Object[] args = new Object[0];
                TaskHandle handle = locator.resourceHandle;
                if (handle != null) {
                    handle.dispatchResult(gid, 1, args);
                }
                return;
            }
            String cid = entry.bookId;
            String content = entry.chapterTitle;
            final ResourceLoadTask task = new ResourceLoadTask(rawId, content, cid);
            task.callback = new AdLoadCallback() {
                @Override
                public void onFailure() {
                    if (DataServiceCallbackImpl.DEBUG) {
                        Log.d("DataServiceCallbackImpl",
                                "onResourceListLoading: onFail");
                    }

                    NovelServiceLocator.forContext(DataServiceCallbackImpl.this.appContext).notifyResourceResult(gid, 1);
                }

                @Override
                public void onSuccess(Object entity) {
                    // A null list reports failure. Items without a URL are skipped, and an empty
                    // result still reports success with no entries. pageInfo is read from the
                    // final task variable once its reply has arrived.
                    List<ResourceItem> items = (List<ResourceItem>) entity;
                    if (DataServiceCallbackImpl.DEBUG) {
                        Log.d("DataServiceCallbackImpl",
                                "onResourceListLoading: handleResponse");
                    }
                    if (items == null) {
                        NovelServiceLocator.forContext(DataServiceCallbackImpl.this.appContext).notifyResourceResult(gid, 1);
                        return;
                    }
                    List<ReadTextEntry> entries = new ArrayList<>();
                    for (ResourceItem item : items) {
                        if (item == null || TextUtils.isEmpty(item.getUrl())) {
                            continue;
                        }
                        String pictureUrl = NovelUtils.buildQuery(new String[]{"url", "cid"}, new String[]{item.getUrl(), ""});
                        ReadTextEntry contentEntry = new ReadTextEntry(item.getUrl(), item.getTitle(), pictureUrl);
                        contentEntry.trimmedUrl = DataServiceCallbackImpl.this.getTrimmedUrl(contentEntry);
                        contentEntry.trimmedTitle = DataServiceCallbackImpl.this.getTrimmedTitle(contentEntry);
                        entries.add(contentEntry);
                    }

                    if (DataServiceCallbackImpl.DEBUG) {
                        Log.d("DataServiceCallbackImpl",
                                StringUtils.newBuilder("onResourceListLoading: onSuccess success size -> ").append(entries.size())
                                .toString());
                    }
                    NovelServiceLocator.forContext(DataServiceCallbackImpl.this.appContext).notifyResourceLoaded(gid, 0, entries, task.pageInfo);
                }

            };
            // If the task cannot start, failure is answered on resourceHandle straight away.
            if (!task.start()) {
                NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                Object[] args = new Object[0];
                TaskHandle handle = locator.resourceHandle;
                if (handle != null) {
                    handle.dispatchResult(gid, 1, args);
                }
            }
        } else {
            // A missing entry or progress is answered with failure on resourceHandle.
            NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
            Object[] args = new Object[0];
            TaskHandle handle = locator.resourceHandle;
            if (handle != null) {
                handle.dispatchResult(gid, 1, args);
            }
        }
    }

    // returns null if the book or the segment can not be read
    public ChapterEntry readTxtChapter(Context context, ChapterEntry chapterIndex) {
        // Finds the segment by the entry's bookId, then by its title, and falls back to segment 0,
        // then reads that segment's chars from the book file. Offsets and lengths count chars in
        // the detected charset, as createTxtCatalog built them. Short skips or reads are only
        // logged, and an empty text becomes a single space.
        DownloadEntry detail = DataManager.getInstance().currentBook;
        if (detail == null) {
            return null;
        }

        DataManager mgr = DataManager.getInstance();
        SegmentList newSegments = mgr.segments;
        ChapterSegment entry = null;
        if (newSegments != null) {
            int targetIndex = -1;
            if (chapterIndex != null) {
                targetIndex = newSegments.indexOfId(chapterIndex.bookId);
                if (targetIndex < 0) {
                    Log.w("ReaderSdkManager",
                            StringUtils.newBuilder("\u67e5\u627e\u7ae0\u8282id\u5931\u8d25\uff0c\u901a\u8fc7id\u67e5\u627eindex \u4fe1\u606f = ")
                                    .append(chapterIndex.bookId)
                                    .append("  index = ")
                                    .append(targetIndex)
                                    .toString()
                    );
                    targetIndex = mgr.segments.indexOfTitle(chapterIndex.chapterTitle);
                }
            }
            if (targetIndex < 0) {
                // When neither the id nor the title is found, the first segment is read instead of
                // failing.
                targetIndex = 0;
            }
            entry = mgr.segments.get(targetIndex);
        }

        FileInputStream fis = null;
        BufferedReader br = null;
        BufferedInputStream bis = null;
        ChapterEntry result = null;
        try {
            File file = new File(detail.localPath);
            // detectCharset must give the same charset that createTxtCatalog used; otherwise the
            // char offsets point at other text.
            String charSet = DataManager.getInstance().detectCharset(context, detail.localPath);
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            br = new BufferedReader(new InputStreamReader(bis, charSet));
            long skipOffset = entry.offset;
            if (br.skip(skipOffset) != skipOffset) {
                Log.d("zhoulan", "skip less than offset0");
            }
            int expectLength = entry.length;
            char[] buffer = new char[expectLength];
            // Example: a segment at offset 4096 with length 4096 skips 4096 chars and reads the
            // next 4096 into a buffer of that size.
            if (br.read(buffer, 0, expectLength) != expectLength) {
                Log.d("zhoulan", "Loading length is not equal with the length that we except");
            }
            String desc = new String(buffer);
            if (TextUtils.isEmpty(desc)) {
                desc = " ";
            }
            result = new ChapterEntry(chapterIndex.bookId, chapterIndex.chapterTitle, desc, chapterIndex.contentKey);
            result.listener = chapterIndex.listener;
            result.index = entry.index;
        } catch (RuntimeException runTimeExp) {
            TaskExecutor.logError(runTimeExp);
        } catch (Exception e) {
            TaskExecutor.logError(e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                TaskExecutor.logError(e);
            }
        }
        return result;
    }

    /**
     * Reads lastCid from the progress's raw JSON by parsing it into a throwaway DownloadEntry.
     */
    public final String extractCid(ReadProgress readProgress) {
        DownloadEntry entry = new DownloadEntry(null, null, -1, null, null);
        entry.parseExtra(readProgress.rawJson);
        return entry.lastCid;
    }

    /**
     * Returns the trimmed URL, or an empty string for a null entry or an empty URL.
     */
    public final String getTrimmedUrl(ReadTextEntry entryMeta) {
        if (entryMeta != null && !TextUtils.isEmpty(entryMeta.url)) {
            return entryMeta.url.trim();
        }
        return "";
    }

    /**
     * Turns a network chapter reply into a ChapterEntry, dispatches it as result 0 and returns
     * true. It returns false with nothing dispatched when input is missing, when the reply has no
     * chapter id or title, or when auto-buy is on and the reply has no catalog items. A CDN
     * chapter whose native cache is still valid is answered with empty content and
     * use_native_cache true.
     */
    public final boolean handleChapterData(ReadProgress readProgress, ChapterInfo chapterInfo, ChapterEntry entry,
                                           long book_gid, boolean autobuy, long gid) {
        if (entry == null || chapterInfo == null) {
            return false;
        }
        String chapterId = extractCid(readProgress);
        ChapterMeta meta = entry.listener;
        String cacheDir = null;
        String cacheCid = null;
        if (meta != null) {
            cacheDir = meta.cacheDir;
            cacheCid = meta.cid;
        }
        // A status-100 reply drops the ad config cached for this chapter index.
        if (chapterInfo.getStatusCode() == 100) {
            NovelAdRepository.INSTANCE.removeChapterConfig(readProgress.bookId, entry.index);
        }

        String cid = chapterInfo.getChapterId();
        String title = chapterInfo.getTitle();

        if (DEBUG) {
            Log.d("ChapterCacheTimeStamp", StringUtils.newBuilder("chapter isCDN : ").append(chapterInfo.isCdn()).toString());
        }
        boolean isCache = false;
        String content;
        // Picks the content source. A non-CDN reply carries its content cache. A CDN reply gets a
        // fresh CDN URL unless the cache directory's timestamp matches this token and has not
        // expired.
        if (!chapterInfo.isCdn()) {
            content = chapterInfo.getContentCache();
        } else {
            String token = chapterInfo.getToken();

            boolean cdnCache = !TextUtils.isEmpty(cacheDir) && checkNativeContentCacheValidity(cacheDir, token);

            if (!cdnCache) {
                if (DEBUG) {
                    Log.d("ChapterCacheTimeStamp", "Native content cache invalid. Get content from CDN");
                }
                String tokenUrl = chapterInfo.getCdnHost();
                long reqCdnBegin = System.currentTimeMillis();
                chapterInfo.prepareCdn();
                content = CdnUtils.buildCdnUrl(chapterInfo.getToken(), tokenUrl);
                ReaderTrace.report("request_return", "cdn", ("" + (System.currentTimeMillis() - reqCdnBegin)),
                        StringUtils.formatGid(book_gid, ""), cacheCid);
            } else {
                if (DEBUG) {
                    Log.d("ChapterCacheTimeStamp", "Native content cache valid. Use native cache");
                }
                content = "";
            }
            isCache = cdnCache;
        }

        String cacheCidT = entry.free;
        // Decoding and the trailing \r\n apply only to non-empty content, so a native-cache answer
        // stays empty.
        if (!TextUtils.isEmpty(content)) {
            content = NovelUtils.decodeContent(content);
            if (!TextUtils.isEmpty(content) && !content.endsWith("\r\n")) {
                content = StringUtils.concat(content, "\r\n");
            }
        }

        // Both the chapter id and the trimmed title must be non-empty; otherwise the method
        // returns false.
        if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(title.trim())) {

            String novelEx = "";
            try {
                JSONObject exObj = new JSONObject();
                exObj.put("use_native_cache", isCache);
                exObj.put("cid", cacheCid);
                exObj.put("status_code", String.valueOf(chapterInfo.getStatusCode()));
                novelEx = exObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ChapterEntry dataEntry = new ChapterEntry(entry.bookId, title, content, novelEx);
            dataEntry.free = cacheCidT;

            boolean canCallback = false;

            // With auto-buy on, the reply's catalog is required and is attached as the entry's
            // source, with the progress's lastCid as its first argument. Without at least one
            // non-null item, nothing is dispatched.
            if (autobuy) {
                CatalogInfo info = chapterInfo.getCatalogInfo();
                if (info != null) {
                    if (DEBUG) {
                        Log.d("DataServiceCallbackImpl",
                                StringUtils.newBuilder("onOnlineResourceRefreshing onSuccess catalogInfo: ").append(info.toString())
                                .toString());
                    }
                    List<CatalogItem> items = info.getItems();
                    if (items != null && items.size() > 0) {
                        Catalog catalog = new Catalog(chapterId, info.hasMod(), null);
                        for (CatalogItem item : items) {
                            if (item != null) {
                                if (DEBUG) {
                                    Log.d("DataServiceCallbackImpl",
                                            StringUtils.newBuilder("catalog item: ").append(item.toString()).toString());
                                }
                                ContentItem contentItem = new ContentItem(item.getCid(), item.getTitle(), item.getUrl(), 1);
                                contentItem.payState = item.getPayState();
                                contentItem.payInfo = item.getPayInfo();
                                catalog.add(contentItem);
                            }
                        }
                        if (catalog.size() > 0) {
                            canCallback = true;
                            dataEntry.source = catalog;
                        }
                    }
                }
            } else {
                canCallback = true;
            }
            if (canCallback) {
                NovelServiceLocator locator = NovelServiceLocator.forContext(this.appContext);
                Object[] args = {dataEntry};
                TaskHandle handle = locator.dataHandle;
                if (handle != null) {
                    handle.dispatchResult(gid, 0, args);
                }

                // remember when the CDN token was cached so the native cache can be reused until it expires
                if (chapterInfo.isCdn()) {
                    // The timestamp JSON holds the save time in ms, the expiry as getExpireSeconds
                    // × 1000 (for example 3600 s gives 3600000 ms) and md5Hex of the token. It is
                    // rewritten after every CDN answer, including one served from the native
                    // cache, which restarts the expiry window.
                    long outDate = chapterInfo.getExpireSeconds();
                    String token = chapterInfo.getToken();
                    String timeStampString = "";
                    try {
                        String md5Token = md5Hex(token);
                        long currentTime = System.currentTimeMillis();
                        JSONObject timeStampObj = new JSONObject();
                        timeStampObj.put("cache_save_time", currentTime);
                        timeStampObj.put("cache_expire_time", outDate * 1000L);
                        timeStampObj.put("token_value", md5Token);
                        timeStampString = timeStampObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (DEBUG) {
                        StringUtils.logDebug("putTimeStampFile. timeStampString : ", timeStampString, "ChapterCacheTimeStamp");
                    }
                    // An empty string means the JSON could not be built. The old timestamp file is
                    // then removed, so checkNativeContentCacheValidity rejects the cache next
                    // time.
                    if (TextUtils.isEmpty(timeStampString)) {
                        String timeStampPath = StringUtils.appendPath(
                                StringUtils.newBuilder(Paths.getFileName(Paths.cacheDirectory(), cacheDir)), File.separator,
                                "timestamp");
                        File file = new File(timeStampPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        if (DEBUG) {
                            Log.d("ChapterCacheTimeStamp", "putTimeStampFile fail : timeStampString is empty");
                        }
                    } else {
                        try {
                            String cacheFileName = Paths.getFileName(Paths.cacheDirectory(), cacheDir);
                            File file = new File(cacheFileName);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // Overwrites the timestamp file (append false) inside the cache
                            // directory, creating the directory first when it is missing.
                            FileWriter fw = new FileWriter(cacheFileName + File.separator + "timestamp", false);
                            fw.write(timeStampString);
                            fw.flush();
                            fw.close();
                        } catch (FileNotFoundException e) {
                            if (DEBUG) {
                                Log.d("ChapterCacheTimeStamp", "putTimeStampFile fail : FileNotFoundException");
                            }
                        } catch (IOException e) {
                            if (DEBUG) {
                                Log.d("ChapterCacheTimeStamp", "putTimeStampFile fail : IOException");
                            }
                        }
                    }
                }
                NovelLog.debug("ReaderStart", "s2-5 content notifyLoadDataFinished");
                return true;
            }
        }
        return false;
    }

    public final String getTrimmedTitle(ReadTextEntry entryMeta) {
        if (entryMeta != null && !TextUtils.isEmpty(entryMeta.title)) {
            return entryMeta.title.trim();
        }
        return "";
    }

    /**
     * Stores the shared error flag and returns the value stored.
     */
    public static boolean setHasError(boolean imgLoad) {
        DataServiceCallbackImpl.hasError = imgLoad;
        return imgLoad;
    }

    public static Catalog setCatalog(Catalog catalogT) {
        DataServiceCallbackImpl.catalog = catalogT;
        return catalogT;
    }

    public static String getCurrentCid() {
        return currentCid;
    }

    /**
     * Static bridge to resetState on the given instance; it always returns null.
     */
    public static String callResetState(DataServiceCallbackImpl impl, long gid) {
        impl.resetState(gid);
        return null;
    }

    /**
     * Collapses every run of \r and \n into one \r\n and makes the text end with \r\n, so blank
     * lines disappear. For example, "a\n\nb" becomes "a\r\nb\r\n", and "a\r\n" stays as it is.
     * Null or empty input is returned unchanged.
     */
    public static String normalizeNewlines(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String normalized = text.replaceAll("[\\r\\n]+", "\r\n");
        return !normalized.endsWith("\r\n") ? StringUtils.concat(normalized, "\r\n") : normalized;
    }

    /**
     * Static setter that the delayed Runnable in onLoadOrganizedChapter uses to reopen the
     * pay-toast gate.
     */
    public static boolean setPayPromptShown(DataServiceCallbackImpl impl, boolean shown) {
        impl.payPromptShown = shown;
        return shown;
    }

    public static Catalog getCatalog() {
        return catalog;
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset, as lowercase hex
     * without leading zeros, because BigInteger.toString(16) drops them. Empty input, or a missing
     * MD5 algorithm, gives an empty string. The timestamp writer and the checker both use it, so
     * their values stay comparable.
     */
    public static String md5Hex(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] bt = str.getBytes();
            md.update(bt, 0, bt.length);
            return new BigInteger(1, md.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG) {
                Log.d("DataServiceCallbackImpl", "md5 encode failed!",
                        e);
            }
            return "";
        }
    }

    @Override
    public void setCurrentGid(long gid) {
        DataServiceCallbackImpl.currentGid = gid;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void forwardChapterInfo(final long gid, ReadProgress readProgress) {
        ChapterForwarder.forward(gid, readProgress);
    }

    /**
     * Flushes AdStatistics and always returns null.
     */
    public final String resetState(long gid) {
        AdStatistics.flush();
        return null;
    }

    /**
     * True when both strings parse as ints and the second is above a non-negative first. For
     * example, "0" and "1500" pass, "100" and "100" fail, and a null or non-numeric value fails
     * through the caught exception.
     */
    private boolean checkOfflineByCatalog(final String modId, final String rawId) {
        boolean res;
        try {
            final int modIdT = Integer.parseInt(modId);
            final int rawIdT = Integer.parseInt(rawId);
            res = rawIdT > modIdT && modIdT >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Tells whether the CDN chapter cached under cacheDirName can be used instead of fetching. Its
     * timestamp file must hold a positive save time and expiry, a non-empty token hash, and an age
     * above 0 and below the expiry. The hash must also equal md5Hex of the current token. A
     * missing or unreadable file, or bad JSON, returns false.
     */
    private static boolean checkNativeContentCacheValidity(String cacheDirName, String chapterToken) {
        JSONObject timeStampObj = null;
        String timeStampString = "";

        String fileName = Paths.getFileName(Paths.cacheDirectory(), cacheDirName);
        if (StringUtils.isNotEmpty(fileName)) {
            String separator = File.separator;
            File file = new File(StringUtils.appendPath(StringUtils.newBuilder(fileName), separator, "timestamp"));
            if (file.exists() && StringUtils.isNotEmpty(StringUtils.appendPath(StringUtils.newBuilder(fileName), separator, "chapterIndex"))
                    && StringUtils.isNotEmpty(StringUtils.appendPath(StringUtils.newBuilder(fileName), separator, "chapterCharacter"))) {
                FileReader fr = null;
                BufferedReader br = null;
                try {
                    fr = new FileReader(file);
                    br = new BufferedReader(fr);
                    StringBuffer sb = new StringBuffer();
                    // Lines are joined without separators. JSONObject.toString(), which wrote the
                    // file, puts no line breaks in the text, so nothing is lost.
                    do {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append(line);
                    } while (true);
                    timeStampString = sb.toString();
                } catch (Throwable e) {
                    e.printStackTrace();
                    timeStampString = "";
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (fr != null) {
                        try {
                            fr.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }

        if (DEBUG) {
            StringUtils.logDebug("checkNativeContentCacheValidity: timestampString: ", timeStampString, "ChapterCacheTimeStamp");
        }

        if (TextUtils.isEmpty(timeStampString)) {
            if (DEBUG) {
                Log.d("ChapterCacheTimeStamp", "Native content cache invalid. TimeStamp file error");
            }
            return false;
        }

        try {
            timeStampObj = new JSONObject(timeStampString);
            long cacheSavedTime = timeStampObj.optLong("cache_save_time", -1L);
            long expireTime = timeStampObj.optLong("cache_expire_time", -1L);
            // Example: saved at time t with expiry 3600000 ms. A check at t + 1800000 is fresh and
            // goes on to compare token hashes; at t + 3700000 the cache has expired. A save time
            // later than now makes the age negative, and the check fails.
            long diffTime = System.currentTimeMillis() - cacheSavedTime;
            String tokenValue = timeStampObj.optString("token_value");

            boolean verifyTimeStamp = false;
            if (cacheSavedTime > 0 && expireTime > 0 && diffTime > 0 && !TextUtils.isEmpty(tokenValue)) {
                verifyTimeStamp = true;
            }

            if (verifyTimeStamp && diffTime < expireTime) {
                if (TextUtils.equals(tokenValue, md5Hex(chapterToken))) {
                    return true;
                } else {
                    if (DEBUG) {
                        Log.d("ChapterCacheTimeStamp", "Native content cache invalid. Token has changed");
                    }
                    return false;
                }
            } else {
                if (DEBUG) {
                    Log.d("ChapterCacheTimeStamp", "Native content cache invalid. Timestamp expired. expireTime : " + expireTime);
                }
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }
}
