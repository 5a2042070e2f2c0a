/*
 * Loads one chapter's text model into the CatalogHolder listener for the reader. When the stored
 * path for the chapter matches the one built from its catalog entry, or the static force-reload
 * flag is set, a native model is opened from that path. Otherwise the chapter is requested through
 * the dispatcher's handle, and the reply is turned into a model either from the native cache or by
 * writing the returned text to a temporary file and parsing it. Each outcome sets a load state for
 * the chapter index and reports a result code with that index through notifyResult, with a few
 * exceptions noted below. Static state is shared through ReaderUtils (force-reload flag and
 * pending read fields) and Settings.instance.
 */
package app.reader.load;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.pagination.state.BookContent;
import platform.reader.engine.ui.android.library.AppLibrary;
import app.reader.model.TextModelLoader;

import novel.core.lib.common.book.Logger;
import app.util.text.StringUtils;

import infra.content.data.value.Catalog;
import app.novel.ChapterMeta;
import app.reader.holder.ReaderHolder;
import host.novel.reader.support.page.NovelPageManager;

import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;
import app.reader.chapter.ChapterEntry;
import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReadProgress;
import app.reader.chapter.ReaderCallback;
import app.reader.config.ReaderConfig;
import app.reader.menu.ReaderUtils;
import novel.reader.app.state.AppState;
import app.reader.state.ChapterCache;
import app.reader.state.Settings;
import app.reader.core.api.task.ChapterTaskHandle;
import app.reader.core.api.task.ReaderTask;

import app.ui.pages.DisplayRefresh;
import app.ui.pages.DisplayUtils;

import java.io.File;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A ReaderTask that runs on its own; results go to the Listener given to the constructor.
 */
public class ChapterLoader extends ReaderTask {
    public Book book;
    /**
     * Index into the holder's catalog chapters; it also keys setLoadState, setTextModel and every
     * notifyResult call.
     */
    public int chapterIndex;
    /**
     * Mode 3 skips the stored-path shortcut and is turned into 0 before the request.
     */
    public int mode;
    public BookContent loadListener;

    @Override
    public void run() {
        ReaderTask.prepare();
        ReaderDispatcher dispatcher = Logger.getLogHelper(this.context);
        // Without a dispatcher or handle nothing can be fetched, so the chapter is marked failed
        // with code 1. A null listener here only gets the failure report.
        if (dispatcher == null) {
            if (this.loadListener != null) {
                ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_NETWORK_DATA_ERROR);
            }
            notifyResult(1, this.chapterIndex);
            return;
        }
        ChapterTaskHandle handle = dispatcher.handle;
        if (handle == null) {
            if (this.loadListener != null) {
                ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_NETWORK_DATA_ERROR);
            }
            notifyResult(1, this.chapterIndex);
            return;
        }
        // Checked after the dispatcher and handle, so those two failure paths can still set a load
        // state when a listener exists.
        if (this.loadListener == null) {
            notifyResult(1, this.chapterIndex);
            return;
        }
        Book tmpbook = this.book;
        if (tmpbook != null && !TextUtils.isEmpty(tmpbook.getNovelId())) {
            CatalogHolder holder = (CatalogHolder) this.loadListener;
            // The holder must already hold a catalog, since chapter ids, urls and titles come from
            // it.
            ChapterCatalog catalog2 = holder.catalog;
            if (catalog2 == null) {
                holder.setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_NETWORK_DATA_ERROR);
                notifyResult(1, this.chapterIndex);
                return;
            }
            int index = this.chapterIndex;
            // An out-of-range index, including a negative one, fails with code 1 at the end of the
            // method.
            if (index >= 0 && index < catalog2.chapters.size()) {
                ChapterCatalog.ChapterItem chapterItem = catalog2.getChapter(this.chapterIndex);
                String cacheKey = ReaderTask.toContentKey(chapterItem.chapterId);
                // The path combines read type, novel id, chapter index and the content key derived
                // from the catalog's chapter id, so a changed chapter id yields a different path.
                String cachePath = ReaderTask.buildBookPath(this.book.getReadType(), this.book.getNovelId(), this.chapterIndex, cacheKey);
                // The force-reload flag enters this branch whatever the stored path or mode is,
                // and it is cleared at once, so it applies to one load only.
                if ((cachePath.equals(((CatalogHolder) this.loadListener).getStoredPath(this.chapterIndex, 1)) && this.mode != 3) || ReaderUtils.forceReload) {
                    ReaderUtils.forceReload = false;
                    Book book2 = new Book(null, cachePath);
                    NativeBookModel nbm = new NativeBookModel(book2, false);
                    AppState state = (AppState) ReaderHolder.current;
                    // mInit is false when the native model could not be opened; the code then
                    // falls through to a network request.
                    if (nbm.mInit) {
                        logReaderParams(true, this.chapterIndex);
                        ZLTextModel textModel = nbm.getTextModel();
                        ((CatalogHolder) this.loadListener).setTextModel(this.chapterIndex, 1, textModel, this.book.getReadType(), cachePath, null);
                        ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.READY);
                        // On this path no UI refresh is posted, unlike the request paths below.
                        notifyResult(0, this.chapterIndex);
                        if (state != null) {
                            state.reading = true;
                            // recordStat runs only when the page manager's pending count is zero
                            // or less, a reader state exists, and a callback is available.
                            if (NovelPageManager.getInstance().getPendingCount() <= 0) {
                                String bookId = "" + state.book.getNovelId();
                                String storageKey = chapterItem.chapterId;
                                int chapterIndex2 = this.chapterIndex;
                                if ((AppState) ReaderHolder.current != null) {
                                    ReaderCallback callback = ReaderUtils.getCallback();
                                    if (callback != null) {
                                        callback.recordStat(bookId, storageKey, chapterIndex2);
                                    }
                                }
                            }
                        }
                        return;
                    }
                    // A failed native open marks the state as not reading and logs useCache false
                    // before the request.
                    if (state != null) {
                        state.reading = false;
                    }
                    logReaderParams(false, this.chapterIndex);
                }
                ReadProgress bookInfo = this.book.createBookInfo();
                // Mode 3 has already served its purpose of skipping the shortcut, so the request
                // is made with mode 0.
                if (this.mode == 3) {
                    this.mode = 0;
                }
                bookInfo.readMode = this.mode;
                ChapterMeta meta = chapterItem.meta;
                String title = meta != null ? meta.title : null;
                // The entry's first argument prefers the meta title and uses the chapter id only
                // when that title is empty.
                String chapterId = TextUtils.isEmpty(title) ? chapterItem.chapterId : title;
                ChapterEntry ce = new ChapterEntry(chapterId, chapterItem.title, null, chapterItem.url, this.chapterIndex, chapterItem.free);
                ce.position = chapterItem.position;
                // The entry shares the catalog item's meta object, so setting contentPath also
                // changes that meta in the catalog.
                ce.listener = chapterItem.meta;
                if (ce.listener != null) {
                    ce.listener.contentPath = cachePath;
                }
                // The result code and arguments are read straight after this call, so the code
                // relies on requestChapter having filled them before it returns.
                handle.requestChapter(bookInfo, new Catalog(catalog2.bookId, catalog2.version, catalog2.sourceTag), ce, false);
                if (this.cancelled) {
                    // A cancelled load reports code 3 only when it is for the current chapter;
                    // otherwise it returns without any notifyResult and leaves the load state
                    // unchanged.
                    if (this.chapterIndex == NovelServiceLocator.getInstance(this.context).getCurrentChapter()) {
                        notifyResult(3, this.chapterIndex);
                    }
                    return;
                }
                int resultCode = handle.resultCode;
                if (resultCode == 0) {
                    Object[] args = handle.resultArgs;
                    if (args != null && args.length > 0 && args[0] instanceof ChapterEntry) {
                        ChapterEntry entry = (ChapterEntry) args[0];
                        // The reply's bookId field supplies the content key for the path of the
                        // downloaded chapter.
                        String entryId = entry.bookId;
                        if (!TextUtils.isEmpty(entryId)) {
                            String contentKey = ReaderTask.toContentKey(entryId);
                            String bookPath = ReaderTask.buildBookPath(this.book.getReadType(), this.book.getNovelId(), this.chapterIndex, contentKey);
                            // The reply's contentKey field holds JSON options. Malformed or empty
                            // JSON means use_native_cache is false.
                            String extJson = entry.contentKey;
                            boolean useNativeCache;
                            if (!TextUtils.isEmpty(extJson)) {
                                try {
                                    useNativeCache = new JSONObject(extJson).optBoolean("use_native_cache", false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    useNativeCache = false;
                                }
                            } else {
                                useNativeCache = false;
                            }
                            if (useNativeCache) {
                                Book cachedBook = new Book(null, bookPath);
                                NativeBookModel cachedModel = new NativeBookModel(cachedBook, false);
                                boolean loaded;
                                if (cachedModel.mInit) {
                                    ZLTextModel textModel = cachedModel.getTextModel();
                                    ((CatalogHolder) this.loadListener).setTextModel(this.chapterIndex, 1, textModel, this.book.getReadType(), bookPath, null);
                                    ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.READY);
                                    notifyResult(0, this.chapterIndex);
                                    loaded = true;
                                } else {
                                    // drop the stale timestamp so the native cache is rebuilt
                                    String timestampPath = StringUtils.appendPath(StringUtils.builder(Paths.getFileName(Paths.cacheDirectory(),
                                            bookPath)), File.separator, "timestamp");
                                    File file = new File(timestampPath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    loaded = false;
                                }
                                // A native cache hit finishes here; on a miss the returned text is
                                // parsed below.
                                if (loaded) {
                                    postToReaderUi();
                                    return;
                                }
                            }
                            String chapterTitle = chapterItem.title;
                            // The entry's chapterUrl field is written out as the chapter body.
                            String content = entry.chapterUrl;
                            // Entries whose bookInfo type is 4 are not kept in ChapterCache.
                            if (bookInfo.type != 4) {
                                ChapterCache.getInstance().put(entry);
                            }
                            String fileKey = String.valueOf(System.currentTimeMillis());
                            // A negative result means the write failed. -2 gives code 4; any other
                            // negative value gives code 1. The temporary file is deleted in both
                            // cases.
                            int writeResult = ReaderTask.writeContentFile(fileKey, chapterTitle, content);
                            if (writeResult < 0) {
                                ReaderTask.deleteContentFile(fileKey);
                                if (writeResult == -2) {
                                    ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_NETWORK_DATA_ERROR);
                                    notifyResult(4, this.chapterIndex);
                                    postToReaderUi();
                                    return;
                                }
                                ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_NETWORK_DATA_ERROR);
                                notifyResult(1, this.chapterIndex);
                                postToReaderUi();
                                return;
                            }
                            // The model is parsed from the temporary file but bound to bookPath,
                            // which is also the path stored with setTextModel.
                            Book contentBook = new Book(ZLFile.createFileByPath(ReaderTask.getContentFilePath(fileKey)), bookPath);
                            ZLTextModel textModel;
                            try {
                                textModel = TextModelLoader.load(contentBook, true).getTextModel();
                            } catch (Exception e) {
                                ReaderTask.deleteContentFile(fileKey);
                                ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_NETWORK_DATA_ERROR);
                                notifyResult(4, this.chapterIndex);
                                postToReaderUi();
                                return;
                            }
                            // The temporary file is removed after a successful parse as well, so
                            // it never outlives the run.
                            ReaderTask.deleteContentFile(fileKey);
                            // A null model falls through to the generic failure with code 1.
                            if (textModel != null) {
                                // The catalog entry is updated from the reply before the model is
                                // stored, so the chapter's title, key and free flag match the
                                // loaded text.
                                catalog2.updateChapter(this.chapterIndex, entry, chapterTitle, entry.contentKey, -1L, this.book.getReadType(), chapterItem.getExtraInfo(), entry.free);
                                ((CatalogHolder) this.loadListener).setTextModel(this.chapterIndex, 1, textModel, this.book.getReadType(), bookPath, null);
                                ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.READY);
                                notifyResult(0, this.chapterIndex);
                                postToReaderUi();
                                return;
                            }
                        }
                    }
                } else {
                    // Other codes map as follows: 2 gives a site error with code 2; 3 gives login,
                    // code 5; 4 gives pay, code 6; 5 gives introduce, code 7. Code 6 only
                    // refreshes the UI, and 7 reports code 8 without changing the load state. Code
                    // 1 records pending read state and then ends in the generic failure, as any
                    // unlisted code does.
                    if (resultCode == 2) {
                        ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_NETWORK_SITE_ERROR);
                        notifyResult(2, this.chapterIndex);
                        postToReaderUi();
                        return;
                    }
                    if (resultCode == 3) {
                        Object[] args = handle.resultArgs;
                        if (args != null && args.length > 0 && args[0] instanceof ChapterEntry) {
                            ChapterEntry entry = (ChapterEntry) args[0];
                            // The index is set before onChapterBlocked so the holder can tell
                            // which chapter the blocked entry belongs to.
                            entry.index = this.chapterIndex;
                            ((CatalogHolder) this.loadListener).onChapterBlocked(entry);
                        }
                        ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_LOGIN_ERROR);
                        String logMessage = "failed login:" + this.chapterIndex;
                        notifyResult(5, this.chapterIndex);
                        postToReaderUi();
                        return;
                    }
                    if (resultCode == 4) {
                        Object[] args = handle.resultArgs;
                        if (args != null && args.length > 0 && args[0] instanceof ChapterEntry) {
                            ChapterEntry entry = (ChapterEntry) args[0];
                            entry.index = this.chapterIndex;
                            ((CatalogHolder) this.loadListener).onChapterBlocked(entry);
                        }
                        ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_PAY_ERROR);
                        String logMessage = "failed pay chapter:" + this.chapterIndex;
                        notifyResult(6, this.chapterIndex);
                        postToReaderUi();
                        return;
                    }
                    if (resultCode == 5) {
                        Object[] args = handle.resultArgs;
                        if (args != null && args.length > 0 && args[0] instanceof ChapterEntry) {
                            ChapterEntry entry = (ChapterEntry) args[0];
                            entry.index = this.chapterIndex;
                            ((CatalogHolder) this.loadListener).onChapterBlocked(entry);
                            String logMessage = "failed introduce chapter:" + this.chapterIndex;
                        }
                        ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_INTRODUCE_ERROR);
                        notifyResult(7, this.chapterIndex);
                        postToReaderUi();
                        return;
                    }
                    if (resultCode == 6) {
                        // No load state and no notifyResult on this path, so listeners hear
                        // nothing about this chapter.
                        postToReaderUi();
                        return;
                    }
                    if (resultCode == 7) {
                        notifyResult(8, this.chapterIndex);
                        postToReaderUi();
                        return;
                    }
                    if (resultCode == 1) {
                        // result carries the book and chapter to continue reading from
                        Object[] args = handle.resultArgs;
                        boolean stored;
                        // Expected layout: [0] book id and [1] chapter id as Strings, optional [2]
                        // Integer index (default -1), optional [3] Integer mode (default 0), and
                        // [4] a pending id String, read only for mode 2 or 3.
                        if (args != null && args.length > 1 && args[0] instanceof String && args[1] instanceof String) {
                            String targetBookId = (String) args[0];
                            String targetChapterId = (String) args[1];
                            int targetIndex = args.length > 2 && args[2] instanceof Integer ? ((Integer) args[2]).intValue() : -1;
                            int targetMode;
                            if (args.length > 3 && args[3] instanceof Integer) {
                                targetMode = (Integer) args[3];
                            } else {
                                targetMode = 0;
                            }
                            if (targetMode == 2 || targetMode == 3) {
                                if (args.length > 4 && args[4] instanceof String) {
                                    String pendingId = (String) args[4];
                                    if (!TextUtils.isEmpty(pendingId)) {
                                        Settings.instance.setPendingId(pendingId);
                                    }
                                }
                                // The pending chapter stored is this loader's own index, not the
                                // target index from the arguments.
                                int pendingIndex = this.chapterIndex;
                                if (pendingIndex >= 0) {
                                    Settings.instance.setPendingChapter(pendingIndex);
                                }
                            }
                            if (!TextUtils.isEmpty(targetBookId) && !TextUtils.isEmpty(targetChapterId)) {
                                storeReadState(targetBookId, targetChapterId, targetIndex, targetMode);
                                stored = true;
                            } else {
                                stored = false;
                            }
                        } else {
                            stored = false;
                        }
                        // Clears the pending fields when the arguments lack either id, so stale
                        // values from an earlier load are not kept.
                        if (!stored) {
                            storeReadState(null, null, -1, 0);
                        }
                    }
                }
                ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_NETWORK_DATA_ERROR);
                postToReaderUi();
                notifyResult(1, this.chapterIndex);
                return;
            }
            ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_NETWORK_DATA_ERROR);
            notifyResult(1, this.chapterIndex);
            return;
        }
        ((CatalogHolder) this.loadListener).setLoadState(this.chapterIndex, 1, BookContent.LoadState.FAILED_NETWORK_DATA_ERROR);
        notifyResult(1, this.chapterIndex);
    }

    /**
     * Writes the four static pending fields together; the parameter named readType receives the
     * target mode.
     */
    public final void storeReadState(String novelId, String chapterId, int chapterIndex, int readType) {
        ReaderUtils.pendingBookId = novelId;
        ReaderUtils.pendingChapterId = chapterId;
        ReaderUtils.pendingIndex = chapterIndex;
        ReaderUtils.pendingMode = readType;
    }

    /**
     * Runs DisplayRefresh on the activity's UI thread. It does nothing when DisplayUtils, the
     * library instance or its activity is null.
     */
    public void postToReaderUi() {
        final DisplayUtils utils = DisplayUtils.getInstance();
        if (utils != null) {
            AppLibrary library = (AppLibrary) ZLibrary.Instance();
            if (library == null) {
                return;
            }
            Activity activity = library.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new DisplayRefresh(utils));
            }
        }
    }

    /**
     * Only stores arguments; all loading happens in run.
     */
    public ChapterLoader(Context context, String tag, Book book, int chapterIndex, int mode, BookContent loadListener2, ReaderTask.Listener listener) {
        super(context, tag, listener);
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.mode = mode;
        this.loadListener = loadListener2;
    }

    /**
     * Logs whether the chapter opened from the stored native model (true) or needed a request
     * (false); nothing is logged when stats are disabled, and JSON errors are only printed.
     */
    public final void logReaderParams(boolean useCache, int chapterIndex) {
        if (!ReaderConfig.statsDisabled) {
            try {
                JSONObject paramsJson = new JSONObject();
                paramsJson.put("chapterIndex", chapterIndex);
                paramsJson.put("useCache", useCache);
                ReaderUtils.logEvent("start_reader_params", paramsJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
