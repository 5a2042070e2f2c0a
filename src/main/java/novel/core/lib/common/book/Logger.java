/*
 * Static helpers that the reader and the video player layers call directly, with shared state kept
 * in static fields. The largest part converts book catalogs to and from protobuf messages, where
 * each message's bitField0 records which fields are set, and the two directions check those bits
 * differently. Another part lays out a whole chapter into ready pages by filling one page at a
 * time from the previous page's end cursor. The rest covers play history records, debug-gated
 * logging, audio, window and RecyclerView utilities, and lazily created shared instances. Two call
 * orders matter: pluginPackageName must be set before loadNativeLibrary, and time and chapter
 * should be set before flush.
 */
package novel.core.lib.common.book;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.lib.log.level.LogLevel;
import app.reader.chapter.NovelServiceLocator;
import app.core.lib.novel.proto.ChapterProto;
import app.core.lib.novel.proto.ItemProto;
import app.core.lib.novel.proto.OfflineProto;
import app.core.lib.novel.proto.PlaylistProto;
import app.core.lib.novel.proto.SourceType;
import app.core.lib.protobuf.error.MessageNotInitializedException;
import app.core.lib.urls.UrlProcessor;
import app.core.video.extend.source.model.bean.MediaInfo;
import lib.media.video.series.data.model.bean.PlayInfo;

import com.example.novelaarmerge.R;

import gen.android.base.util.AndroidUtils;

import app.pagination.state.BookContent;
import app.pagination.model.PageData;

import novel.core.base.io.file.FileChecker;
import novel.core.lib.common.event.CommonEventAdapter;
import novel.core.lib.common.event.CommonEventListener;
import novel.core.lib.common.media.CacheManager;
import novel.core.lib.common.player.PlayerInfo;
import novel.core.lib.common.player.PlayerInfoAdapter;
import novel.core.lib.common.player.PlayerInfoFiller;
import novel.core.lib.common.player.net.RequestHolder;
import sdk.novel.host.stats.StatsClient;
import app.player.layer.wrap.EventWrapper;
import app.player.layer.wrap.PlayInfoWrapper;
import novel.core.lib.data.bytes.ProtoBytes;
import app.config2.AdStatistics;
import novel.core.lib.history.sync.HistorySyncManager;
import app.scheme.util.JsResult;
import novel.core.lib.metrics.MetricsTracker;
import novel.core.lib.metrics.StatsTracker;
import app.player.PlayerConfig;
import video.history.VideoPlayHistoryItem;
import player.init.InitHolder;
import novel.core.lib.player.layer.EventNames;
import app.core.video.player.event.LayerEventListener;
import novel.core.lib.player.thread.MainThreadUtils;
import app.reader.holder.ReaderHolder;
import novel.core.lib.reader.proto.ChapterProtoBuilder;
import novel.core.lib.reader.proto.ItemProtoBuilder;
import novel.core.lib.reader.proto.OfflineProtoBuilder;
import novel.core.lib.reader.proto.PlaylistProtoBuilder;
import app.reader.menu.ReaderUtils;
import app.runtime.AppRuntime;
import novel.core.lib.url.params.util.UrlParamHelper;

import app.reader.load.LoaderHolder;
import app.reader.load.ReaderDispatcher;
import novel.reader.app.state.AppState;
import app.reader.catalog.CatalogHolder;
import app.reader.core.book.catalog.ChapterCatalog;
import reader.engine.core.book.catalog.ChapterEntry;
import app.reader.page.LineInfo;
import app.reader.page.NovelPageView;
import app.reader.page.TextCursor;
import app.reader.page.TextElement;
import app.reader.page.TextWordElement;
import reader.engine.core.task.draw.DrawInfo;
import app.reader.core.api.task.ChapterTaskHandle;
import app.reader.core.api.task.ReaderSession;
import app.reader.core.api.task.TaskListener;

import shared.base.core.module.DataHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Abstract and made only of static members, so callers use it through the class and never create
 * an instance.
 */
public abstract class Logger {

    public static StatsClient pluginHelper;
    public static DataHelper dataHelper;
    public static BookInfoMarker helper;
    public static CacheManager cacheManager;
    /**
     * Cleared by releaseWakeLock after release, so a second release call does nothing.
     */
    public static PowerManager.WakeLock wakeLock;
    /**
     * Created on first use by getMainHandler; volatile so the double-checked lock there sees a
     * fully built handler.
     */
    public static volatile Handler mainHandler;
    /**
     * Both trackers are built lazily inside static synchronized getters, which lock on the Logger
     * class.
     */
    public static volatile StatsTracker statsTracker;
    public static volatile MetricsTracker metricsTracker;
    /**
     * Must be non-null before loadNativeLibrary is called, or that method throws.
     */
    public static volatile String pluginPackageName;
    public static boolean enabled;
    /** The ad video's sound is off; the ad layers read and set it. */
    public static boolean muted;
    /** An ad video has started playing. */
    public static boolean playbackStarted;
    /** When the last jump to a catalog chapter began, and to which chapter; flush logs it. */
    public static long time;
    public static int chapter;

    /**
     * The elapsed time is measured from whatever was last stored in time; for example time = 1000
     * and a clock of 1350 gives "took 350 ms". If time was never set, the figure is the whole
     * clock value. Nothing is logged unless PlayerConfig.debugEnabled is true.
     */
    public static void flush() {
        logDebug("Logger", "jump to chapter " + chapter + " took " + (System.currentTimeMillis() - time) + " ms");
    }

    /**
     * print and record behave the same: String.valueOf turns null into "null", and both go through
     * logDebug, so they are silent when debugging is off.
     */
    public static void print(Object value) {
        logDebug("Logger", String.valueOf(value));
    }

    public static void record(Object value) {
        logDebug("Logger", String.valueOf(value));
    }

    public static void setPlayerFlags(boolean first, boolean second) {
        AppRuntime.getInstance().setFlags(first, second);
    }

    /**
     * Returns false when there is nothing to remove, meaning no view, no ViewGroup parent, or a
     * parent that does not list it as a child. Once the view is found in its parent, the result is
     * true even if removeView then throws.
     */
    public static boolean removeViewSafely(View view) {
        if (view == null || view.getParent() == null || !(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup.indexOfChild(view) == -1) {
            return false;
        }
        // Exceptions from removeView are caught and printed. The error log line is written only in
        // debug mode, and the caller still gets true.
        try {
            logDebug("BdViewOpUtils", "removeView " + view.hashCode());
            viewGroup.removeView(view);
        } catch (Exception e) {
            if (PlayerConfig.debugEnabled) {
                logWithLevel(LogLevel.ERROR, "BdViewOpUtils", "remove view ex", null);
            }
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Scans lines from the first one forward and returns the offset of the first TextWordElement
     * found. Null lines, paragraphs and empty element lists are skipped, as are non-word elements.
     * It returns 0 when no word exists, which cannot be told apart from a word at offset 0.
     */
    public static int getFirstOffset(List<LineInfo> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        for (int lineIndex = 0; lineIndex < list.size(); lineIndex++) {
            LineInfo lineInfo = list.get(lineIndex);
            if (!(lineInfo == null || lineInfo.paragraph == null || lineInfo.paragraph.elements == null || lineInfo.paragraph.elements.isEmpty())) {
                List elements = lineInfo.paragraph.elements;
                for (int elementIndex = 0; elementIndex < elements.size(); elementIndex++) {
                    TextElement textElement = (TextElement) elements.get(elementIndex);
                    if (textElement != null && (textElement instanceof TextWordElement)) {
                        return ((TextWordElement) textElement).offset;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Prefers the shared LoaderHolder.instance. Otherwise it builds a new holder around the
     * locator's resource handle and does not store it back into instance. While instance stays
     * null, each call therefore makes a fresh holder.
     */
    public static LoaderHolder getNetworkHelper(Context context) {
        LoaderHolder holder = LoaderHolder.instance;
        if (holder == null) {
            NovelServiceLocator locator = NovelServiceLocator.getInstance(context);
            // Creates the ReaderSession once, only when a reader context exists and no handle is
            // cached on the locator yet.
            if (!(locator.readerContext == null || locator.resourceHandle != null)) {
                locator.resourceHandle = new ReaderSession(locator.readerContext);
            }
            // With no reader context and no cached handle, this is skipped and the method returns
            // null.
            if (locator.resourceHandle != null) {
                holder = new LoaderHolder(locator.resourceHandle);
            }
        }
        return holder;
    }

    /**
     * Calls on a null context, or on one whose audio service cannot be obtained, do nothing.
     */
    public static void setVolume(Context context, int volume) {
        AudioManager audioManager = getAudioManager(context);
        if (audioManager != null) {
            // Stream 3 is AudioManager.STREAM_MUSIC and flag 8 is FLAG_REMOVE_SOUND_AND_VIBRATE,
            // so the change plays no feedback sound or vibration.
            audioManager.setStreamVolume(3, volume, 8);
        }
    }

    /**
     * Returns -1 when no AudioManager is available, so callers must check for it before dividing
     * by the result.
     */
    public static int getMaxVolume(Context context) {
        AudioManager audioManager = getAudioManager(context);
        if (audioManager != null) {
            return audioManager.getStreamMaxVolume(3);
        }
        return -1;
    }

    public static void logPlayerDebug(String message) {
        if (PlayerConfig.debugEnabled) {
            logWithLevel(LogLevel.DEBUG, "videoplayer", message, null);
        }
    }

    /**
     * Dropped entirely unless PlayerConfig.debugEnabled is true; logError follows the same gate.
     */
    public static void logDebug(String tag, String message) {
        if (PlayerConfig.debugEnabled) {
            logWithLevel(LogLevel.DEBUG, tag, message, null);
        }
    }

    /**
     * Mirrors getNetworkHelper. If ReaderDispatcher.instance is null, a new dispatcher is built
     * around the locator's task handle and is not stored in instance. Each such call can therefore
     * start another TaskListener.
     */
    public static ReaderDispatcher getLogHelper(Context context) {
        ReaderDispatcher dispatcher = ReaderDispatcher.instance;
        if (dispatcher == null) {
            NovelServiceLocator locator = NovelServiceLocator.getInstance(context);
            if (!(locator.readerContext == null || locator.dataHandle != null)) {
                locator.dataHandle = new ChapterTaskHandle(locator.readerContext);
            }
            ChapterTaskHandle taskHandle = locator.dataHandle;
            if (taskHandle != null) {
                dispatcher = new ReaderDispatcher();
                // The listener is started before the handle is attached, so it is running by the
                // time the dispatcher is returned.
                if (dispatcher.listener == null) {
                    dispatcher.listener = new TaskListener();
                    dispatcher.listener.start();
                }
                dispatcher.handle = taskHandle;
            }
        }
        return dispatcher;
    }

    public static void logError(String tag, String message) {
        if (PlayerConfig.debugEnabled) {
            logWithLevel(LogLevel.ERROR, tag, message, null);
        }
    }

    /**
     * Returns false for a null or empty path or a missing file; only an existing file reaches
     * FileChecker.check.
     */
    public static boolean checkFileIntegrity(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                return FileChecker.check(file);
            }
        }
        return false;
    }

    public static int getVolume(Context context) {
        AudioManager audioManager = getAudioManager(context);
        if (audioManager != null) {
            return audioManager.getStreamVolume(3);
        }
        return -1;
    }

    /**
     * Builds the status-only result, with no player payload.
     */
    public static JSONObject getPlayerJson(int status) {
        return JsResult.ofStatus(null, status);
    }

    /**
     * The system service is taken from the application context, so an Activity context passed in
     * is not the one used.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, and no active network gives
        // false.
        return activeNetwork != null ? activeNetwork.isConnectedOrConnecting() : false;
    }

    /**
     * Parses the media's time string as an int. A null model or media, a null string or a
     * non-integer string gives 0; for example "120" gives 120 and "12.5" gives 0.
     */
    public static int parseRecordValue(PlayInfo videoModel) {
        int parseInt;
        if ((videoModel == null) || (videoModel.getMedia() == null)) {
            return 0;
        }
        String time = videoModel.getMedia().time;
        try {
            parseInt = Integer.parseInt(time);
        } catch (Exception e) {
            parseInt = 0;
        }
        return parseInt;
    }

    /**
     * Same as getFirstOffset but scans lines and elements from the end, so it returns the offset
     * of the last word on the page, or 0 if there is none.
     */
    public static int getLastOffset(List<LineInfo> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        for (int lineIndex = list.size() - 1; lineIndex >= 0; lineIndex--) {
            LineInfo lineInfo = list.get(lineIndex);
            if (!(lineInfo == null || lineInfo.paragraph == null || lineInfo.paragraph.elements == null || lineInfo.paragraph.elements.isEmpty())) {
                List elements = lineInfo.paragraph.elements;
                for (int elementIndex = elements.size() - 1; elementIndex >= 0; elementIndex--) {
                    TextElement textElement = (TextElement) elements.get(elementIndex);
                    if (textElement != null && (textElement instanceof TextWordElement)) {
                        return ((TextWordElement) textElement).offset;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Falls back to InitHolder.ListenerDefault while no instance is set.
     */
    public static InitHolder.Listener getActiveConfig() {
        return InitHolder.instance != null ? InitHolder.instance : InitHolder.ListenerDefault;
    }

    /**
     * Returns null for a missing catalog, an empty id or a null format. It also returns null as
     * soon as any item is invalid, so one bad chapter drops the whole playlist. An initialized
     * result is returned; otherwise MessageNotInitializedException is thrown.
     */
    public static PlaylistProto convertToPlaylistProto(ChapterCatalog catalog) {
        if (catalog != null && !TextUtils.isEmpty(catalog.id) && catalog.format != null) {
            PlaylistProtoBuilder playlistBuilder = PlaylistProto.newBuilder();
            // each bit of bitField0 marks the matching field as set
            String id = catalog.id;
            Objects.requireNonNull(id);
            // Playlist bits: 1 is id, 2 is name (set only when non-empty), 4 is source type and 8
            // is the finished flag.
            playlistBuilder.bitField0 |= 1;
            playlistBuilder.id = id;
            if (!TextUtils.isEmpty(catalog.name)) {
                String name = catalog.name;
                Objects.requireNonNull(name);
                playlistBuilder.bitField0 |= 2;
                playlistBuilder.name = name;
            }
            SourceType sourceType = mapToSourceType(catalog.format);
            Objects.requireNonNull(sourceType);
            playlistBuilder.bitField0 |= 4;
            playlistBuilder.sourceType = sourceType;
            playlistBuilder.bitField0 |= 8;
            playlistBuilder.finished = catalog.finished;
            // The loop bound uses catalog.chapters.size() while each item is read through
            // getItem(i), so both must describe the same list.
            for (int i = 0; i < catalog.chapters.size(); i++) {
                ChapterCatalog.ChapterItem item = catalog.getItem(i);
                BookContent.BookFormatKind bookFormatKind = item.format;
                // An item is rejected when its title is empty or its format is null. Its id may be
                // empty only when the format is PLAIN_OFFLINE.
                if (TextUtils.isEmpty(item.title)) {
                    return null;
                }
                if (bookFormatKind == null) {
                    return null;
                }
                if (bookFormatKind != BookContent.BookFormatKind.PLAIN_OFFLINE && TextUtils.isEmpty(item.id)) {
                    return null;
                }
                // Item bits: 1 is id, 2 is title, 4 is extra (only when non-empty), 8 is source
                // type, 0x10 is data and 0x20 is count.
                ItemProtoBuilder itemBuilder = ItemProto.newBuilder();
                String itemId = item.id;
                Objects.requireNonNull(itemId);
                itemBuilder.bitField0 |= 1;
                itemBuilder.id = itemId;
                String title = item.title;
                Objects.requireNonNull(title);
                itemBuilder.bitField0 |= 2;
                itemBuilder.title = title;
                if (!TextUtils.isEmpty(item.extra)) {
                    String extra = item.extra;
                    Objects.requireNonNull(extra);
                    itemBuilder.bitField0 |= 4;
                    itemBuilder.extra = extra;
                }
                SourceType itemSourceType = mapToSourceType(item.format);
                Objects.requireNonNull(itemSourceType);
                itemBuilder.bitField0 |= 8;
                itemBuilder.sourceType = itemSourceType;
                int count = item.getCount();
                itemBuilder.bitField0 |= 0x20;
                itemBuilder.count = count;
                String data = item.data;
                Objects.requireNonNull(data);
                itemBuilder.bitField0 |= 0x10;
                itemBuilder.data = data;
                ItemProto build = itemBuilder.build();
                // The item is added only if it is initialized; ensureItemsMutable is called before
                // each add so the builder's list accepts it.
                if (build.isInitialized()) {
                    playlistBuilder.ensureItemsMutable();
                    playlistBuilder.items.add(build);
                } else {
                    throw new MessageNotInitializedException();
                }
            }
            PlaylistProto build2 = playlistBuilder.build();
            if (build2.isInitialized()) {
                return build2;
            }
            throw new MessageNotInitializedException();
        }
        return null;
    }

    /**
     * Unlike the playlist conversion, chapters that fail validation are skipped here rather than
     * failing the whole result. A null content, an empty id or name, or a null format still gives
     * null. The cast to CatalogHolder throws ClassCastException for any other BookContent.
     */
    public static OfflineProto convertToOfflineProto(BookContent bookContent) {
        if (bookContent == null) {
            return null;
        }
        // Offline bits: 1 is id, 2 is name and 4 is source type; all three are always set here
        // because they were checked above.
        CatalogHolder catalogHolder = (CatalogHolder) bookContent;
        if (TextUtils.isEmpty(catalogHolder.id) || TextUtils.isEmpty(catalogHolder.name) || catalogHolder.format == null) {
            return null;
        }
        OfflineProtoBuilder offlineBuilder = OfflineProto.newBuilder();
        String id = catalogHolder.id;
        Objects.requireNonNull(id);
        offlineBuilder.bitField0 |= 1;
        offlineBuilder.id = id;
        String name = catalogHolder.name;
        Objects.requireNonNull(name);
        offlineBuilder.bitField0 |= 2;
        offlineBuilder.name = name;
        SourceType sourceType = mapToSourceType(catalogHolder.format);
        Objects.requireNonNull(sourceType);
        offlineBuilder.bitField0 |= 4;
        offlineBuilder.sourceType = sourceType;
        // Chapter bits: 1 is start, 2 is length, 4 is title, 8 is extra (only when non-empty) and
        // 0x10 is source type.
        for (int i = 0; i < catalogHolder.chapters.size(); i++) {
            ChapterEntry chapter = catalogHolder.getChapter(i);
            // invalid chapters are skipped
            if (chapter != null && !TextUtils.isEmpty(chapter.title) && chapter.start >= 0 && chapter.length > 0 && chapter.format != null) {
                ChapterProtoBuilder chapterBuilder = ChapterProto.newBuilder();
                chapterBuilder.bitField0 |= 1;
                chapterBuilder.start = chapter.start;
                chapterBuilder.bitField0 |= 2;
                chapterBuilder.length = chapter.length;
                String title = chapter.title;
                Objects.requireNonNull(title);
                chapterBuilder.bitField0 |= 4;
                chapterBuilder.title = title;
                if (!TextUtils.isEmpty(chapter.extra)) {
                    String extra = chapter.extra;
                    Objects.requireNonNull(extra);
                    chapterBuilder.bitField0 |= 8;
                    chapterBuilder.extra = extra;
                }
                SourceType chapterSourceType = mapToSourceType(chapter.format);
                Objects.requireNonNull(chapterSourceType);
                chapterBuilder.bitField0 |= 0x10;
                chapterBuilder.sourceType = chapterSourceType;
                ChapterProto build = chapterBuilder.build();
                if (build.isInitialized()) {
                    offlineBuilder.ensureChaptersMutable();
                    offlineBuilder.chapters.add(build);
                } else {
                    throw new MessageNotInitializedException();
                }
            }
        }
        // A message whose chapters were all skipped is still returned, with an empty chapter list.
        OfflineProto build2 = offlineBuilder.build();
        if (build2.isInitialized()) {
            return build2;
        }
        throw new MessageNotInitializedException();
    }

    /**
     * Accepts a message only when the id bit (1) is set with a non-empty id and the source type
     * bit (4) is set with a value. The name is copied only when bit 2 is set and the name is
     * non-empty; otherwise the holder keeps its default name.
     */
    public static BookContent convertFromOfflineProto(OfflineProto proto) {
        if (proto == null || (proto.bitField0 & 1) != 1 || TextUtils.isEmpty(proto.getId()) || (proto.bitField0 & 4) != 4 || proto.sourceType == null) {
            return null;
        }
        CatalogHolder catalogHolder = new CatalogHolder();
        catalogHolder.id = proto.getId();
        if ((proto.bitField0 & 2) == 2 && !TextUtils.isEmpty(proto.getName())) {
            catalogHolder.name = proto.getName();
        }
        catalogHolder.format = mapFromSourceType(proto.sourceType);
        for (int i = 0; i < proto.chapters.size(); i++) {
            ChapterProto chapterProto = proto.chapters.get(i);
            // A chapter is kept only when the start (1), length (2), title (4) and source type
            // (16) bits are all set, with start >= 0, length > 0 and a non-empty title. For
            // example start 0, length 500 passes, while length 0 is skipped silently.
            if (!(chapterProto == null || (chapterProto.bitField0 & 1) != 1 || chapterProto.start < 0 || (chapterProto.bitField0 & 2) != 2 || chapterProto.length <= 0 || (chapterProto.bitField0 & 16) != 16 || (chapterProto.bitField0 & 4) != 4 || TextUtils.isEmpty(chapterProto.getTitle()))) {
                // Extra becomes null unless bit 8 is set and the text is non-empty, so an empty
                // extra is never stored.
                String extra = (chapterProto.bitField0 & 8) != 8 || TextUtils.isEmpty(chapterProto.getExtra()) ? null : chapterProto.getExtra();
                catalogHolder.addChapter(chapterProto.start, chapterProto.length, null, mapFromSourceType(chapterProto.sourceType), chapterProto.getTitle(), extra);
            }
        }
        return catalogHolder;
    }

    /**
     * Requires the id, name, source type and finished bits (1, 2, 4, 8), plus a non-empty id and
     * name. A message written by convertToPlaylistProto from a catalog with an empty name lacks
     * bit 2 and is read back as null.
     */
    public static ChapterCatalog convertFromPlaylistProto(PlaylistProto playlistProto) {
        if (playlistProto != null && (playlistProto.bitField0 & 1) == 1 && !TextUtils.isEmpty(playlistProto.getId()) && (playlistProto.bitField0 & 2) == 2 && !TextUtils.isEmpty(playlistProto.getName()) && (playlistProto.bitField0 & 4) == 4 && playlistProto.sourceType != null && (playlistProto.bitField0 & 8) == 8) {
            ChapterCatalog catalog = new ChapterCatalog();
            catalog.id = playlistProto.getId();
            catalog.name = playlistProto.getName();
            catalog.format = mapFromSourceType(playlistProto.sourceType);
            catalog.finished = playlistProto.finished;
            for (int i = 0; i < playlistProto.items.size(); i++) {
                ItemProto itemProto = playlistProto.items.get(i);
                SourceType sourceType = itemProto.sourceType;
                // Each item needs the id (1), title (2) and source type (8) bits and a non-empty
                // title. The first failing item makes the whole method return null.
                if ((itemProto.bitField0 & 1) != 1 || (itemProto.bitField0 & 2) != 2 || TextUtils.isEmpty(itemProto.getTitle()) || (itemProto.bitField0 & 8) != 8 || itemProto.sourceType == null) {
                    return null;
                }
                // As on the write side, only PLAIN_LOCAL items may have an empty id.
                if (sourceType != SourceType.PLAIN_LOCAL && TextUtils.isEmpty(itemProto.getId())) {
                    return null;
                }
                String extra = ((itemProto.bitField0 & 4) == 4 && !TextUtils.isEmpty(itemProto.getExtra())) ? itemProto.getExtra() : null;
                // the data field holds either a String or raw bytes; valid text is cached back as a String
                Object rawData = itemProto.data;
                String data;
                if (rawData instanceof String) {
                    data = (String) rawData;
                } else {
                    ProtoBytes bytes = (ProtoBytes) rawData;
                    data = bytes.toText();
                    if (bytes.isValidText()) {
                        itemProto.data = data;
                    }
                }
                // Count is copied as stored, and -1L is passed in the sixth position for every
                // item.
                catalog.addItem(itemProto.getId(), itemProto.getTitle(), extra, data, itemProto.count, -1L, mapFromSourceType(itemProto.sourceType));
            }
            return catalog;
        }
        return null;
    }

    /**
     * A null holder passes a null request on to UrlParamHelper.appendParams.
     */
    public static String replaceUrlParams(RequestHolder requestHolder, HashMap<String, String> hashMap) {
        return UrlParamHelper.appendParams(requestHolder == null ? null : requestHolder.request, hashMap);
    }

    /**
     * Lays out the given chapter of the book currently open in the reader into a list of pages. It
     * returns null for a negative index, when no reader state exists, for a book with no chapters,
     * or when the chapter's load state is FAILED_NETWORK_DATA_ERROR. It also returns null when no
     * start cursor can be built, or when anything throws, which is printed and swallowed.
     */
    public static List<PageData> buildPlaybackSegments(DrawInfo drawInfo, int chapterIndex) {
        if (chapterIndex < 0) {
            return null;
        }
        try {
            AppState bookReaderInfo = (AppState) ReaderHolder.current;
            if (bookReaderInfo == null) {
                return null;
            }
            BookContent book = ReaderUtils.getCurrentBook();
            if (book == null || ((CatalogHolder) book).chapters.size() == 0) {
                return null;
            }
            if (((CatalogHolder) book).getLoadState(chapterIndex) == BookContent.LoadState.FAILED_NETWORK_DATA_ERROR) {
                return null;
            }
            // Layout starts from position (0, 0, 0), meaning the start of the chapter.
            TextCursor startCursor = ((CatalogHolder) book).getStartCursor(chapterIndex, CatalogHolder.createPosition(0, 0, 0));
            if (startCursor == null) {
                return null;
            }
            PageData page = new PageData();
            page.chapterIndex = chapterIndex;
            return buildSegmentList(drawInfo, bookReaderInfo.pageView, chapterIndex, page, startCursor);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when any argument is null. Otherwise every page of the chapter is marked Ready
     * and returned in order, the first being the page object passed in.
     */
    public static List<PageData> buildSegmentList(DrawInfo drawInfo, NovelPageView pageView, int chapterIndex, PageData page, TextCursor startCursor) {
        if (pageView == null) {
            return null;
        }
        if (drawInfo == null) {
            return null;
        }
        if (page == null) {
            return null;
        }
        if (startCursor == null) {
            return null;
        }
        // The draw info is stored on the shared page view and stays there after the call, so later
        // drawing by that view uses it too.
        pageView.drawInfo = drawInfo;
        List<PageData> pages = new ArrayList<>();
        page.startCursor.setFrom(startCursor);
        pageView.updateCursors(page);
        pageView.fillPage(page, page.startCursor, page.endCursor);
        BookContent book = ReaderUtils.getCurrentBook();
        // Progress is computed only when the page start is non-empty and a book is open; otherwise
        // the page keeps its default progress.
        if (!page.startCursor.isEmpty() && book != null) {
            page.progress = ((CatalogHolder) book).getChapterProgress(page.chapterIndex, page.startCursor);
        }
        page.status = PageData.PageStatus.Ready;
        pages.add(page);
        PageData previousPage = page;
        // each following page starts where the previous one ended
        while (!previousPage.endCursor.isEnd()) {
            PageData newPage = new PageData();
            newPage.chapterIndex = chapterIndex;
            newPage.startCursor.setFrom(previousPage.endCursor);
            pageView.updateCursors(newPage);
            pageView.fillPage(newPage, newPage.startCursor, newPage.endCursor);
            // Progress for a new page is computed when the previous page's start cursor is
            // non-empty and a book is open. The loop ends only once fillPage leaves an end cursor
            // for which isEnd is true.
            if (!previousPage.startCursor.isEmpty() && book != null) {
                newPage.progress = ((CatalogHolder) book).getChapterProgress(chapterIndex, newPage.startCursor);
            }
            newPage.status = PageData.PageStatus.Ready;
            pages.add(newPage);
            previousPage = newPage;
        }
        return pages;
    }

    /**
     * A null playerInfo still produces a JSON result carrying the request and status, just without
     * a player adapter.
     */
    public static JSONObject getPlayerInfoJson(PlayerInfo playerInfo, RequestHolder requestHolder, int status) {
        if (playerInfo == null) {
            return JsResult.ofPlayer(null, requestHolder == null ? null : requestHolder.request, status);
        }
        return JsResult.ofPlayer(new PlayerInfoAdapter(playerInfo), requestHolder != null ? requestHolder.request : null, status);
    }

    /**
     * Fills the caller's JSONObject in place and returns that same object.
     */
    public static JSONObject fillPlayerInfo(PlayerInfo playerInfo, RequestHolder requestHolder, JSONObject jSONObject) {
        if (playerInfo == null) {
            JsResult.fillPlayer(null, requestHolder == null ? null : requestHolder.request, jSONObject);
            return jSONObject;
        }
        JsResult.fillPlayer(new PlayerInfoFiller(playerInfo), requestHolder != null ? requestHolder.request : null, jSONObject);
        return jSONObject;
    }

    /**
     * Builds a history item from the wrapped model's media and then removes it, saves it or does
     * nothing. A record needs both a non-empty source id and a non-empty video id, so any model
     * without media is ignored.
     */
    public static void saveHistoryRecord(PlayInfoWrapper playInfoWrapper) {

        if (playInfoWrapper == null) {
            return;
        }
        PlayInfo model = playInfoWrapper.model;
        String nextVideoId;
        // Missing media gives an empty video id, which the check below treats as absent.
        if (model != null && model.getMedia() != null) {
            nextVideoId = model.getMedia().videoId;
        } else {
            nextVideoId = "";
        }
        logPlayerDebug("saveHisRecord " + model);
        if (model != null && model.getMedia() != null) {
            String sourceId;
            if (model != null && model.getMedia() != null) {
                sourceId = model.getMedia().sourceId;
            } else {
                sourceId = "";
            }
            if (!TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty(nextVideoId)) {
                MediaInfo media = model.getMedia();
                VideoPlayHistoryItem item = new VideoPlayHistoryItem();
                // The url is the category and item id joined by a slash; for example category "tv"
                // and item "42" give "tv/42".
                String webUrl = model.getCategory() + "/" + model.getItemId();
                // The stored id is the video id's bytes encoded by AdStatistics with the flag set
                // to false.
                String recordId = !TextUtils.isEmpty(nextVideoId) ? AdStatistics.getInstance().encode(nextVideoId.getBytes(), false) : null;
                item.url = webUrl;
                item.title = media.getTitle();
                item.startPlayTime = System.currentTimeMillis();
                item.sourceId = media.sourceId;
                item.vid = nextVideoId;
                item.videoTotalLength = media.getLength();
                item.videoCurLength = media.time;
                item.encodedId = recordId;
                logPlayerDebug("save video info  : " + item.toString());
                // A length of exactly "0" removes the record. Any other length saves it only when
                // ids and url are present, the length parses to non-zero, and progress is neither
                // "-1" nor "0". An empty or non-numeric length counts as zero, so the record is
                // skipped.
                if (TextUtils.equals(media.getLength(), "0")) {
                    HistorySyncManager.getInstance().removeRecord(item);
                } else if (!TextUtils.isEmpty(item.vid) && !TextUtils.isEmpty(item.sourceId) && !TextUtils.isEmpty(item.url) && parseLengthOrZero(item.videoTotalLength) != 0 && !TextUtils.equals(item.playProgress, "-1") && !TextUtils.equals(item.playProgress, "0")) {
                    HistorySyncManager.getInstance().saveRecord(item);
                }
            }
        }
    }

    private static long parseLengthOrZero(String length) {
        try {
            return Long.parseLong(length);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Writes the position and duration as decimal strings onto the media; for example 1500 and
     * 60000 become "1500" and "60000". Missing media leaves nothing changed.
     */
    public static void updateRecordProgress(PlayInfoWrapper playInfoWrapper, int position, int duration) {
        if (playInfoWrapper == null) {
            return;
        }
        PlayInfo model = playInfoWrapper.model;
        if (model != null && model.getMedia() != null) {
            model.getMedia().position = position + "";
            model.getMedia().setDuration("" + duration);
        }
    }

    /**
     * Ordinal 0 logs at debug, 1 at error, 2 at info, 3 at verbose and 4 at warn. The throwable,
     * when present, is passed along. Unlike logDebug, this method is not gated by the debug flag.
     */
    public static void logWithLevel(LogLevel logLevel, String tag, String message, Throwable th) {
        // levels are matched by their declaration order
        switch (logLevel.ordinal()) {
            case 0:
                if (th == null) {
                    Log.d(tag, message);
                    return;
                } else {
                    Log.d(tag, message, th);
                    return;
                }
            case 1:
                if (th == null) {
                    Log.e(tag, message);
                    return;
                } else {
                    Log.e(tag, message, th);
                    return;
                }
            case 2:
                if (th == null) {
                    Log.i(tag, message);
                    return;
                } else {
                    Log.i(tag, message, th);
                    return;
                }
            case 3:
                if (th == null) {
                    Log.v(tag, message);
                    return;
                } else {
                    Log.v(tag, message, th);
                    return;
                }
            case 4:
                if (th == null) {
                    Log.w(tag, message);
                    return;
                } else {
                    Log.w(tag, message, th);
                    return;
                }
            // Any ordinal past 4 is dropped without logging.
            default:
                return;
        }
    }

    public static void addEventListener(Object context, CommonEventListener iCommonEventListener) {
        if (context != null && iCommonEventListener != null) {
            AppRuntime.register(context, new CommonEventAdapter(iCommonEventListener));
        }
    }

    /**
     * True only when the first visible position is 0 and that child's top edge is exactly 0. A
     * non-linear layout manager gives -1 and so false.
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return false;
        }
        int firstItem = findFirstVisibleItem(recyclerView.getLayoutManager());
        View childAt = recyclerView.getLayoutManager().findViewByPosition(firstItem);
        return firstItem == 0 && childAt != null && childAt.getTop() == 0;
    }

    /**
     * Returns -1 for any layout manager that is not a LinearLayoutManager, which includes
     * GridLayoutManager because it extends LinearLayoutManager.
     */
    public static int findLastVisibleItem(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return -1;
    }

    @SuppressLint({"SourceLockedOrientationActivity"})
    public static void setActivityOrientation(Activity activity, boolean reverse) {
        if (activity != null) {
            // 8 is SCREEN_ORIENTATION_REVERSE_LANDSCAPE and 0 is SCREEN_ORIENTATION_LANDSCAPE, so
            // both choices are landscape.
            activity.setRequestedOrientation(reverse ? 8 : 0);
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar in
            // landscape.
            activity.getWindow().setFlags(1024, 1024);
        }
    }

    public static void removeEventListener(Object context) {
        if (context != null) {
            AppRuntime.unregister(context);
        }
    }

    /**
     * True when the last visible position reaches the final adapter item and that child's bottom
     * lies within its parent's height. For example, with 10 items, last visible 9, bottom 800 and
     * parent height 800, it returns true; an empty adapter gives false.
     */
    public static boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) {
            return false;
        }
        int adapterCount = recyclerView.getAdapter().getItemCount();
        int lastItem = findLastVisibleItem(recyclerView.getLayoutManager());
        View childAt = recyclerView.getLayoutManager().findViewByPosition(lastItem);
        return adapterCount > 0 && lastItem >= adapterCount - 1 && childAt != null && childAt.getParent() != null && childAt.getBottom() <= ((View) childAt.getParent()).getHeight();
    }

    public static void setKeepScreenOn(Activity activity, boolean keepOn) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (keepOn) {
                // 128 is FLAG_KEEP_SCREEN_ON, set or cleared on the activity's window.
                window.addFlags(128);
            } else {
                window.clearFlags(128);
            }
        }
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection and converts it to
     * pixels. Any failure, including a null context, is caught and returns 0.
     */
    @SuppressLint({"PrivateApi"})
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            // The field's value is a resource id, read through an instance of the internal dimen
            // class and parsed from its string form.
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            if (cls != null) {
                Object newInstance = cls.newInstance();
                Field field = cls.getField("status_bar_height");
                if (!(newInstance == null || field == null)) {
                    Object obj = field.get(newInstance);
                    if (obj != null) {
                        height = context.getResources().getDimensionPixelSize(Integer.parseInt(obj.toString()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * Logs at error under "videoplayer" whether or not debug logging is on.
     */
    public static void logPlayerError(String message) {
        logWithLevel(LogLevel.ERROR, "videoplayer", message, null);
    }

    /**
     * Only the exact string "R.color.GC1" maps to a resource; every other name gives -1, and a
     * null name throws NullPointerException. getIdResId works the same way for its one id.
     */
    public static int getColorResId(String name) {
        if (name.equals("R.color.GC1")) {
            return R.color.GC1;
        }
        return -1;
    }

    public static int getIdResId(String name) {
        if (name.equals("R.id.msg_center_tab_title_id")) {
            return R.id.msg_center_tab_title_id;
        }
        return -1;
    }

    /**
     * Double-checked lazy creation of a Handler on the main looper. The lock is
     * MainThreadUtils.class, so it is shared with any other code that synchronizes on that class.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (MainThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Throws RuntimeException until pluginPackageName is set. After that the result is true only
     * when System.loadLibrary returns, since a failed load throws UnsatisfiedLinkError.
     */
    public static boolean loadNativeLibrary(String libraryName) {
        if (pluginPackageName == null) {
            throw new RuntimeException("need call init() to set pluginPackageName");
        }
        System.loadLibrary(libraryName);
        return true;
    }

    /**
     * Created on first call and cached in pluginHelper, so later calls return that same client.
     */
    public static StatsClient getPluginHelperInstance() {
        if (pluginHelper == null) {
            pluginHelper = new StatsClient();
        }
        return pluginHelper;
    }

    public static EventWrapper createPlayerSource(String name) {
        LayerEventListener eventName = EventNames.lookup(name);
        return new EventWrapper(eventName);
    }

    /**
     * Exceptions from release are printed. The field is nulled either way, so the lock is never
     * released twice through this method.
     */
    public static void releaseWakeLock() {
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            wakeLock = null;
        }
    }

    /**
     * Returns the input unchanged if the processor throws.
     */
    public static String processUrl(String url) {
        try {
            return UrlProcessor.getInstance().process(url);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    public static int findFirstVisibleItem(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Static synchronized, so creation happens under the Logger class lock and only one tracker is
     * ever stored; getMetricsInstance works the same way.
     */
    public static synchronized StatsTracker getStatsInstance() {
        if (statsTracker == null) {
            statsTracker = new StatsTracker();
        }
        return statsTracker;
    }

    public static synchronized MetricsTracker getMetricsInstance() {
        if (metricsTracker == null) {
            metricsTracker = new MetricsTracker();
        }
        return metricsTracker;
    }

    /**
     * Returns null for a null context or when getSystemService throws.
     */
    public static AudioManager getAudioManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the window's decor view, the top of the activity's view tree, or null for a null
     * activity.
     */
    public static ViewGroup getRootView(Activity activity) {
        if (activity != null) {
            return (ViewGroup) activity.getWindow().getDecorView();
        }
        return null;
    }

    public static SourceType mapToSourceType(BookContent.BookFormatKind bookFormatKind) {
        // matched by declaration order; unmatched kinds fall back to PLAIN_LOCAL
        if (bookFormatKind != null) {
            // Ordinal 1, like any ordinal above 4, falls through to PLAIN_LOCAL, so two kinds can
            // map to the same source type.
            switch (bookFormatKind.ordinal()) {
                case 0:
                    return SourceType.ORGANIZED_REMOTE;
                case 2:
                    return SourceType.ORGANIZED_LOCAL;
                case 3:
                    return SourceType.ORGANIZED_MIXTURE;
                case 4:
                    return SourceType.LOCAL_TXT;
            }
        }
        return SourceType.PLAIN_LOCAL;
    }

    /**
     * Reverse of mapToSourceType, matched by the source type's own ordinals. A null source type
     * gives PLAIN_OFFLINE.
     */
    public static BookContent.BookFormatKind mapFromSourceType(SourceType sourceType) {
        // matched by declaration order; unmatched types fall back to PLAIN_OFFLINE
        if (sourceType != null) {
            switch (sourceType.ordinal()) {
                case 0:
                    return BookContent.BookFormatKind.ORGANIZED_ONLINE;
                case 2:
                    return BookContent.BookFormatKind.ORGANIZED_OFFLINE;
                case 3:
                    return BookContent.BookFormatKind.ORGANIZED_MIXTURE;
                case 4:
                    return BookContent.BookFormatKind.LOCAL_TXT;
            }
        }
        return BookContent.BookFormatKind.PLAIN_OFFLINE;
    }

    public static void setCutoutMode(Activity activity, boolean shortEdges) {
        if (activity == null) {
            return;
        }
        // layoutInDisplayCutoutMode exists only from API 28 on, so older devices are left
        // unchanged.
        if (android.os.Build.VERSION.SDK_INT < 28) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, letting content extend into the cutout
        // along the short edges; 0 is the default mode.
        attributes.layoutInDisplayCutoutMode = shortEdges ? 1 : 0;
        window.setAttributes(attributes);
    }

    /**
     * Writes the system screen-off timeout. A SecurityException, thrown when the app may not write
     * system settings, is swallowed along with NumberFormatException, so the caller gets no sign
     * of failure. A null context throws NullPointerException.
     */
    public static void setScreenOffTimeout(Context context, int timeout) {
        try {
               Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", timeout);
               return;
        } catch (NumberFormatException | SecurityException e) {
            return;
        }
    }

    /**
     * Does nothing when any argument is null. Otherwise it starts the given activity class with
     * two extras: the class's own name and the caller's bundle.
     */
    public static void startDelegationActivity(Context context, Bundle bundle, Class cls) {
        if (context == null) {
            return;
        }
        if (bundle == null) {
            return;
        }
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("extra_delegation_name", cls.getName());
        intent.putExtra("extra_params", bundle);
        context.startActivity(intent);
    }

    /**
     * Delegates to AndroidUtils.closeSafely.
     */
    public static void closeCursor(Cursor cursor) {
        AndroidUtils.closeSafely(cursor);
    }

    /**
     * The log line is written before the null check, so a null view is still logged.
     */
    public static void setImmersiveMode(View view, boolean immersive) {
        logDebug("BdViewOpUtils", "setSystemUiVisibility immersive: " + immersive);
        if (view == null) {
            return;
        }
        // Immersive mode hides the status and navigation bars and lays content out behind them,
        // with the sticky flag letting the bars show briefly on a swipe. Passing false sets 0,
        // which clears every system UI flag on the view, not just these.
        view.setSystemUiVisibility(immersive ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
    }
}
