package app.reader.chapter;

import android.app.Dialog;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import novel.prefs.NovelPrefs;
import app.core.novel.reader.session.ReaderStateHolder;
import novel.reader.app.state.AppState;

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
 * </ul>
 */
public class NovelServiceLocator {

    /** A running reader's ear for commands. */
    public interface CommandListener {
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

    /** The page the reader last showed (its index and id); reset for each book. */
    public static int sLastPageIndex = -1;
    public static String sLastPageId = "";

    private static volatile NovelServiceLocator instance;

    public final Context appContext;
    public volatile ReaderCallback readerCallback;
    /** The running reader's engine state; null while no paged reader runs. */
    public volatile AppState readerHost;
    public final CopyOnWriteArrayList<CommandListener> commandListeners = new CopyOnWriteArrayList<>();
    public final Map<String, String> states = new ConcurrentHashMap<>();
    /** The popup over the reader (such as the reading-time coupon guide's); null while none shows. */
    public volatile Dialog popup;

    private NovelServiceLocator(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The one service; the first call must give a context. */
    public static NovelServiceLocator getInstance(Context context) {
        if (instance == null) {
            synchronized (NovelServiceLocator.class) {
                if (instance == null) {
                    instance = new NovelServiceLocator(context);
                }
            }
        }
        return instance;
    }

    public void addCommandListener(CommandListener listener) {
        commandListeners.addIfAbsent(listener);
    }

    public void removeCommandListener(CommandListener listener) {
        commandListeners.remove(listener);
    }

    /** Hands the command to every running reader that listens. */
    public void sendCommand(String command, String param) {
        for (CommandListener listener : commandListeners) {
            listener.onCommand(command, param);
        }
    }

    public void setState(String key, String value) {
        if (value == null) {
            states.remove(key);
        } else {
            states.put(key, value);
        }
    }

    public String getState(String key) {
        return states.get(key);
    }

    public boolean isShowing() {
        Dialog shown = popup;
        return shown != null && shown.isShowing();
    }

    public void dismiss() {
        Dialog shown = popup;
        popup = null;
        if (shown != null) {
            shown.dismiss();
        }
    }

    /** The chapter of the reading session; null while none is read. */
    public String getCid() {
        ReadProgress progress = ReaderStateHolder.session.progress;
        return progress != null ? progress.chapterId : null;
    }

    public int getFlipMode() {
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

    /** A named call of the SDK's screens into the running reader: "getReaderTheme" gives its theme's name (null while it set none). */
    public Object invoke(String name) {
        return "getReaderTheme".equals(name) ? getState(STATE_READER_THEME) : null;
    }
}
