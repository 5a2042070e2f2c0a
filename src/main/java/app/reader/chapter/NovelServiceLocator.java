/*
 * Process-wide singleton holding the shared state between the host and the running reader. That
 * state lives in volatile fields, a copy-on-write listener list and a concurrent string map, so
 * threads read it without locks. Content-side answers reach the engine only while a handle is set,
 * and are dropped otherwise. Commands fan out synchronously on the caller's thread. Settings are
 * read fresh from the NOVEL_SP_READER store on every call, so changes take effect without a
 * restart.
 */
package app.reader.chapter;

import android.app.Dialog;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.core.api.task.ChapterTaskHandle;
import app.reader.core.api.task.ReaderSession;
import app.runtime.AppRuntime;
import novel.prefs.NovelPrefs;
import app.core.novel.reader.session.ReaderStateHolder;
import novel.reader.app.state.AppState;
import sdk.novel.reader.api.CatalogDataCallback;

/**
 * The reader's service, one for the app: what the reader and the host reach each other through.
 * <ul>
 * <li>{@link #readerCallback}: the host's callback (the SDK's NovelCoreReaderManagerCallbackImpl,
 * which NovelSdkManager.init sets); the reader asks it for views, menus and data, and starts
 * readers through it.</li>
 * <li>Commands: {@link #sendCommand} hands a command (such as "finish_bdreader" or
 * "finish_fbreader", which close the running reader) to each listener a running reader added.</li>
 * <li>States: what a running reader tells of itself ({@link #setState}, {@link #getState}, such as
 * "is_ad_showing" = "1").</li>
 * <li>Settings: the reader's settings, kept in the "NOVEL_SP_READER" store.</li>
 * <li>Content ("Reader content" in README): {@link #dataCallback} is the SDK's content service
 * (com.baidu.searchbox.story.DataServiceCallbackImpl, which NovelSdkManager.init sets). A running
 * reader sets {@link #readerContext}; the engine's loaders (app.reader.load, through
 * Logger.getLogHelper / getNetworkHelper) then make {@link #dataHandle} and
 * {@link #resourceHandle}, ask the service through them, and the service answers on them:
 * dispatchResult(id, 0, {file path | Catalog | ChapterEntry}) or a failure code
 * ({@link #notifyCatalogLoaded}, {@link #notifyCatalogResult}, {@link #notifyResourceLoaded},
 * {@link #notifyResourceResult}). Reader events go to the running readers as commands
 * ({@link #dispatchEvent}).</li>
 * </ul>
 */
public class NovelServiceLocator {

    /** A running reader's ear for commands. */
    public interface CommandListener {
        /**
         * Called on the sender's thread, once per sendCommand; param may be null.
         */
        void onCommand(String command, String param);
    }

    public static final String SETTINGS = "NOVEL_SP_READER";
    /** Page turning: 0 none, 1 horizontal slide, 2 curl (simulated), 3 vertical scroll. */
    public static final String KEY_FLIP_MODE = "key_reader_flip_mode";
    public static final String KEY_VOLUME_FLIP = "key_reader_volume_flip";
    public static final String KEY_FULL_SCREEN_FLIP = "key_reader_full_screen_flip";
    public static final String KEY_AUTO_DAY_NIGHT = "key_reader_auto_day_night";
    /** The state under which the running reader keeps its colour theme's name ("parchment", "defaultDark", ...). */
    public static final String STATE_READER_THEME = "reader_theme";
    public static final String STATE_READER_BG_COLOR = "reader_bg_color";
    public static final String STATE_PAY_STATUS = "pay_status";

    /** The page the reader last showed (its index and id); reset for each book. */
    public static int sLastPageIndex = -1;
    /**
     * Pairs with sLastPageIndex, but setReaderState changes only the index.
     */
    public static String sLastPageId = "";

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile NovelServiceLocator instance;

    /**
     * Holds the application context only, so the singleton keeps no Activity alive.
     */
    public final Context appContext;
    /**
     * volatile so that reader threads see the callback most recently set by the host.
     */
    public volatile ReaderCallback readerCallback;
    /** The running reader's engine state; null while no paged reader runs. */
    public volatile AppState readerHost;
    /**
     * Copy-on-write lets sendCommand iterate while a listener removes itself inside onCommand,
     * without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<CommandListener> commandListeners = new CopyOnWriteArrayList<>();
    /**
     * A ConcurrentHashMap cannot hold null values, which is why setState removes the key on null.
     */
    public final Map<String, String> states = new ConcurrentHashMap<>();
    /** The SDK's content service. */
    public volatile CatalogDataCallback dataCallback;
    /** The running reader; null while none runs. */
    public volatile Context readerContext;
    /** The engine's handle for catalog and chapter requests, made once a reader runs. */
    public volatile ChapterTaskHandle dataHandle;
    /** The engine's handle for a chapter's pictures. */
    public volatile ReaderSession resourceHandle;
    /** The engine's model of the book the paged reader shows; null while none is built. */
    public volatile org.geometerplus.fbreader.bookmodel.NativeBookModel bookModel;
    /** Where the readers' messages to the content side go (BookPreloader.handleMessage). */
    public final app.novel.core.util.preload.BookPreloader dataService = new app.novel.core.util.preload.BookPreloader();
    /** The chapter the reader shows; -1 while none is shown. */
    public volatile int currentIndex = -1;
    /** The reader works from kept files only (its catalogs are not asked of the server). */
    public volatile boolean offline;
    /** The reader's catalog is to be read anew. */
    public volatile boolean catalogDirty;
    /** The failure page offers to report a failing site (the host turns it on). */
    public volatile boolean reportEnabled;
    /** The reader's screen mode (0 normal; another value as the reader set it). */
    public volatile int screenMode;
    /** The popup over the reader (such as the reading-time coupon guide's); null while none shows. */
    public volatile Dialog popup;
    /** The chapter the reader shows (its pay preview's, for a paid chapter); null while none. */
    public volatile ChapterEntry currentChapter;

    private NovelServiceLocator(Context context) {
        // Only the context of the first call is kept; later getInstance calls ignore theirs.
        appContext = context.getApplicationContext();
    }

    /** The one service; the first call must give a context. */
    public static NovelServiceLocator getInstance(Context context) {
        // Double-checked: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (NovelServiceLocator.class) {
                if (instance == null) {
                    instance = new NovelServiceLocator(context);
                }
            }
        }
        return instance;
    }

    public static NovelServiceLocator forContext(Context context) {
        return getInstance(context);
    }

    public static NovelServiceLocator get(Context context) {
        return getInstance(context);
    }

    /**
     * A listening question of the SDK's screens to the running paged reader (READER_GET_*, answered
     * by ReaderQueryDispatcher); the default while no paged reader runs or it has no answer.
     */
    public Object getValue(String key, String defaultValue) {
        // The dispatcher is asked only while readerHost is set. A null answer from it also falls
        // back to the default.
        Object value = readerHost == null ? null : app.tts.dispatch.ReaderQueryDispatcher.getInstance().handleQuery(key, defaultValue);
        return value != null ? value : defaultValue;
    }

    public void setScreenMode(int mode) {
        screenMode = mode;
    }

    /** Answers a catalog request: the catalog (code 0) or a failure. */
    public void notifyCatalogLoaded(long id, int code, Object catalog) {
        // Read once into a local, so a concurrent clearing of dataHandle cannot null it between
        // the check and the call.
        ChapterTaskHandle handle = dataHandle;
        if (handle != null) {
            // The catalog is wrapped as the single result argument; with a failure code it is
            // passed along all the same.
            handle.dispatchResult(id, code, new Object[]{catalog});
        }
    }

    public void notifyCatalogResult(long id, int code) {
        ChapterTaskHandle handle = dataHandle;
        if (handle != null) {
            // An empty argument array, for results that carry no payload, such as failures.
            handle.dispatchResult(id, code, new Object[0]);
        }
    }

    /** Answers a pictures request: the pictures and the page information (code 0), or a failure. */
    public void notifyResourceLoaded(long id, int code, Object entries, Object pageInfo) {
        ReaderSession handle = resourceHandle;
        if (handle != null) {
            // Two arguments, in this order: pictures, then page information.
            handle.dispatchResult(id, code, new Object[]{entries, pageInfo});
        }
    }

    public void notifyResourceResult(long id, int code) {
        ReaderSession handle = resourceHandle;
        if (handle != null) {
            handle.dispatchResult(id, code, new Object[0]);
        }
    }

    /** A reader event (such as "reload" or "resetAndRepaint"), handed to the running readers as a command. */
    public void dispatchEvent(String event, Object data) {
        // Non-null data is turned into text with String.valueOf; null stays null.
        sendCommand(event, data == null ? null : String.valueOf(data));
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentChapter() {
        // Returns the index, not a chapter object; this is the same value as getCurrentIndex.
        return currentIndex;
    }

    /** Auto-buy is on for the book being read. */
    public boolean isAutoBuyOn() {
        // Delegates to NovelUtils; no state is held here.
        return novel.util.NovelUtils.isAutoBuyEnabled();
    }

    public void addCommandListener(CommandListener listener) {
        // addIfAbsent ignores a listener already added, so each listener hears a command only
        // once.
        commandListeners.addIfAbsent(listener);
    }

    public void removeCommandListener(CommandListener listener) {
        // Removing a listener that is not in the list does nothing.
        commandListeners.remove(listener);
    }

    /** Hands the command to every running reader that listens. */
    public void sendCommand(String command, String param) {
        // Listeners run on the caller's thread, one after another. An exception thrown by one
        // stops the ones after it.
        for (CommandListener listener : commandListeners) {
            listener.onCommand(command, param);
        }
    }

    public void setState(String key, String value) {
        // Null removes the key, and getState then returns null for it.
        if (value == null) {
            states.remove(key);
        } else {
            states.put(key, value);
        }
    }

    public String getState(String key) {
        return states.get(key);
    }

    /**
     * A book's download ended: the catalog is read anew (it now marks the kept chapters), the
     * content service's held one and chapters too.
     */
    public void onDownloadFinished() {
        // Only sets the flag; nothing in this class clears it again.
        catalogDirty = true;
        // The content service's static catalog and chapter cache are dropped, so the next request
        // loads them again.
        com.baidu.searchbox.story.DataServiceCallbackImpl.catalog = null;
        com.baidu.searchbox.story.DataServiceCallbackImpl.chapterCache.clear();
    }

    /** A downloaded book's download went: the reader's catalog is read anew. */
    public void onBookRemoved() {
        catalogDirty = true;
    }

    public boolean isShowing() {
        Dialog shown = popup;
        // False when no popup is set or the popup is no longer showing.
        return shown != null && shown.isShowing();
    }

    public void dismiss() {
        // The field is cleared before dismissing, so a second call finds null and does nothing.
        Dialog shown = popup;
        popup = null;
        if (shown != null) {
            shown.dismiss();
        }
    }

    /** The chapter of the reading session; null while none is read. */
    public String getCid() {
        // A session without progress gives null.
        ReadProgress progress = ReaderStateHolder.session.progress;
        return progress != null ? progress.chapterId : null;
    }

    /** The screen's orientation (Configuration.ORIENTATION_*: 2 landscape), as the ad statistics read it. */
    public int getOrientation() {
        // Read from the application context's current configuration on every call.
        return appContext.getResources().getConfiguration().orientation;
    }

    /** The reader's night mode as the ad statistics read it: 2 at night (AppCompatDelegate.MODE_NIGHT_YES), else 1. */
    public int getNightMode() {
        // For example, night mode on gives 2 and off gives 1.
        return AppRuntime.isNightMode() ? 2 : 1;
    }

    public int getFlipMode() {
        // Read from the store on every call, with 1 when unset; nothing is cached here.
        return NovelPrefs.get(SETTINGS).prefs.getInt(KEY_FLIP_MODE, 1);
    }

    public boolean isVolumeFlipEnabled() {
        return NovelPrefs.get(SETTINGS).prefs.getBoolean(KEY_VOLUME_FLIP, false);
    }

    public boolean isFullScreenFlipEnabled() {
        return NovelPrefs.get(SETTINGS).prefs.getBoolean(KEY_FULL_SCREEN_FLIP, false);
    }

    public boolean isAutoDayNightEnabled() {
        return NovelPrefs.get(SETTINGS).prefs.getBoolean(KEY_AUTO_DAY_NIGHT, false);
    }

    /**
     * A named call of the SDK's screens into the running reader: "getReaderTheme" gives its theme's
     * name (null while it set none), "getCurrentChapter" the chapter it shows (currentChapter).
     */
    public Object invoke(String name) {
        if ("getCurrentChapter".equals(name)) {
            return currentChapter;
        }
        // Unknown names give null. getReaderTheme reads the state map, not the settings store.
        return "getReaderTheme".equals(name) ? getState(STATE_READER_THEME) : null;
    }

    /** A reader setting by name, as invoke gives it; "" while the reader set none. */
    public Object getSetting(String name) {
        Object value = invoke(name);
        // A null from invoke becomes "", so callers never see null.
        return value != null ? value : "";
    }

    public static NovelServiceLocator from(Context context) {
        return getInstance(context);
    }

    /** Whether something shows over the reader's page (its popup). */
    public boolean isReaderShowing() {
        // Same as isShowing: only the popup field is checked.
        return isShowing();
    }

    public void closeReader() {
        // Closes only the popup, through dismiss; the reader screen itself is not finished here.
        dismiss();
    }

    /** The background colour of the reader's theme (the state "reader_bg_color", #AARRGGBB); white while none is set. */
    public int getReaderBgColor() {
        String color = getState(STATE_READER_BG_COLOR);
        // parseColor throws IllegalArgumentException on text it cannot read, so the stored state
        // must be a valid colour string.
        return color != null ? android.graphics.Color.parseColor(color) : android.graphics.Color.WHITE;
    }

    public int getDefaultBgColor() {
        // Same colour as getReaderBgColor; no separate default is kept.
        return getReaderBgColor();
    }

    /** Forgets the page the reader showed last, so that it lays the page out again. */
    public void setReaderState(int pageIndex) {
        // Only the index changes; sLastPageId keeps its value.
        sLastPageIndex = pageIndex;
    }

    public void notifyReader(String command, String param) {
        // Same as sendCommand: every registered listener receives it.
        sendCommand(command, param);
    }

    /** The pay state after a purchase, for the reader (the state "pay_status": 1 auto-buy on, 3 the preview goes). */
    public void updateStatus(int status, int price) {
        // The status goes into the state map as text; for example, 3 becomes "3".
        setState(STATE_PAY_STATUS, String.valueOf(status));
    }

    public void refreshBookshelf() {
        // Delegates to the shelf's static refresher; no shelf state is held here.
        app.reader.menu.ReaderUtils.ShelfRefresher.refresh();
    }
}
