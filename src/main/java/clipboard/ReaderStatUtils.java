/*
 * Static helpers for the reader: statistics reporting, voice speaker tags, cache cleanup, screen
 * metrics and cutout detection, colour filters, countdown text and a character check. Most
 * reporting methods resolve an activity from the AppLibrary application instance and fill a string
 * map with ids such as book and chapter. They then pass everything to sendNovelStat, which
 * forwards it to the readerCallback from NovelServiceLocator and drops the event when none is
 * registered. The size helpers share one cached displayMetrics, filled on the first call that
 * supplies a context. Cache cleanup depends on excludeKey being assigned.
 */
package clipboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.baidu.searchbox.reader.BaseActivity;
import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

import app.reader.chapter.NovelServiceLocator;
import app.reader.chapter.ReaderCallback;
import app.reader.chapter.ReadProgress;
import app.reader.core.chapter.voice.VoiceEvent;
import app.reader.core.chapter.voice.VoiceEventHub;
import app.reader.menu.ReaderUtils;
import novel.reader.core.ui.menu.span.CountdownSpan;
import app.ui.pages.DisplayUtils;
import novel.reader.listener.StatCallback;

import app.util.text.StringUtils;
import app.reader.holder.ApplicationHolder;
import app.reader.holder.ReaderHolder;
import reader.session.NovelSession;
import platform.reader.engine.ui.android.library.AppLibrary;
import novel.reader.app.state.AppState;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayItem;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.fbreader.fbreader.VoicePlaySettings;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReaderStatUtils {
    /**
     * Cached on the first call with a non-null context and reused by every later call; while it is
     * null, the size helpers return 0.
     */
    public static DisplayMetrics displayMetrics;

    // Path fragment of cache files that must never be deleted
    public static String excludeKey;

    /**
     * Returns the on or off tag of the chosen speaker. When isOriginal is set, the item comes from
     * VoicePlayManager.i(). Otherwise it is the entry of VoicePlayManager.L at the
     * VoicePlaySettings speaker index, and an out-of-range index falls back to 0, so index 4 on a
     * 3-item list picks item 0. Without an item, the fixed default tags are returned.
     */
    public static String getSpeakerTag(boolean isOriginal, boolean checkOff) {
        VoicePlayItem selectItem = null;
        if (isOriginal) {
            selectItem = VoicePlayManager.i();
        } else if (VoicePlayManager.L != null && VoicePlayManager.L.size() > 0) {
            int selectIndex = VoicePlaySettings.getSpeakerIndex();
            if (selectIndex < 0 || selectIndex >= VoicePlayManager.L.size()) {
                selectIndex = 0;
            }
            selectItem = VoicePlayManager.L.get(selectIndex);
        }

        if (selectItem != null) {
            return checkOff ? selectItem.offTag : selectItem.onTag;
        }
        return checkOff ? "off_select_man" : "on_select_man";
    }

    /**
     * Events are dropped silently when no readerCallback is registered for this context.
     */
    public static void sendNovelStat(Context context, String eventname, String action, String page, String tag, String source, String type, HashMap<String, String> extendStatsMap) {
        if (NovelServiceLocator.getInstance(context).readerCallback == null) {
            return;
        }
        NovelServiceLocator.getInstance(context).readerCallback.onUbcEvent(eventname, action, page, tag, source, type, extendStatsMap);
    }

    public static void sendNovelEvent(Context context, String action, JSONObject params) {
        ReaderCallback c = NovelServiceLocator.getInstance(context).readerCallback;

        if (c == null) {
            return;
        }
        c.notifyReaderEvent(action, params);
    }

    /**
     * Cleans the directory from Paths.cacheDirectory(), passing the progress's bookId so that
     * book's files go regardless of age; nothing happens when the progress is null or the
     * directory is missing.
     */
    public static void clearCache(ReadProgress readerProgress) {
        if (readerProgress == null) {
            return;
        }
        File f = new File(Paths.cacheDirectory());
        if (!f.exists()) {
            return;
        }
        deleteOldFiles(f, readerProgress.bookId);
    }

    /**
     * Sends event 753 with name placed in the source slot. The novel id comes from the session
     * book, or from the book of ReaderHolder.current when that is empty. The chapter id comes from
     * ReaderHolder.current and is empty when there is none.
     */
    public static void reportNovelEvent(String name, String action, String page, String tag, String type) {
        AppLibrary library = (AppLibrary) ApplicationHolder.mInstance;
        if (library == null) {
            return;
        }
        BaseActivity context = library.getCurrentActivity();
        if (context == null && (context = library.getFallbackActivity()) == null) {
            return;
        }
        NovelSession wrapperBook = NovelSession.getInstance();
        String novelId = "";
        if (wrapperBook != null && wrapperBook.book != null) {
            novelId = wrapperBook.book.getNovelId();
        }
        if (TextUtils.isEmpty(novelId) && ReaderHolder.current != null && ((AppState) ReaderHolder.current).book != null) {
            novelId = ((AppState) ReaderHolder.current).book.getNovelId();
        }
        String chapterId = ReaderHolder.current != null ? ((AppState) ReaderHolder.current).getChapterId() : "";
        HashMap<String, String> extendId = new HashMap<>();

        extendId.put("gid", novelId);
        extendId.put("cid", chapterId);
        sendNovelStat(context, "753", action, page, tag, name, type, extendId);
    }

    /**
     * fromType is the "page" field of the book's statFrom JSON and becomes the type unless a
     * non-empty type is passed. Books whose getPiratedWebsiteReadExp() is true report source
     * "novel_hijack" and, when the novel id is empty, take a book key from the callback. All other
     * books report "novel_encode".
     */
    public static void reportBookStat(String name, String action, String page, String tag, String source, String cid, String type) {
        BaseActivity context = ((AppLibrary) ApplicationHolder.mInstance).getCurrentActivity();
        if (context == null) {
            context = ((AppLibrary) ApplicationHolder.mInstance).getFallbackActivity();

            if (context == null) {
                return;
            }
        }

        Book book = NovelSession.getInstance().book;
        HashMap<String, String> extendId = new HashMap<>();
        String bookId = "";
        String fromType = "";
        String user = "";

        if (book != null) {
            bookId = book.getNovelId();
            String statsString = book.getStatFrom();
            try {
                JSONObject jsonObject = new JSONObject(statsString);
                fromType = jsonObject.optString("page");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ReaderCallback c = NovelServiceLocator.getInstance(context).readerCallback;
        String statSource;

        if (book != null && book.getPiratedWebsiteReadExp()) {
            if (c != null && TextUtils.isEmpty(bookId)) {
                bookId = c.getPiratedBookKey(book.getDisplayName(), book.getPiratedWebsiteAuthor());
            }
            if (TextUtils.isEmpty(fromType)) {
                fromType = "novelhijack";
            }
            statSource = "novel_hijack";
        } else {
            if (TextUtils.isEmpty(fromType)) {
                fromType = "novel_encode";
            }
            statSource = "novel_encode";
        }
        extendId.put("bookid", bookId);
        // cid is always put, even when empty, while chapterid is added only for a non-empty cid.
        extendId.put("cid", cid);

        if (!TextUtils.isEmpty(cid)) {
            extendId.put("chapterid", cid);
        }

        if (c != null && !TextUtils.isEmpty(c.getUserName())) {
            extendId.put("trace_log", c.getUserName());
        }

        if (book != null) {
            if (!TextUtils.isEmpty(book.getDisplayName())) {
                extendId.put("bookname", book.getDisplayName());
            }
            // The author comes from getPiratedWebsiteAuthor() for those books and from the
            // "author" key of the aux-info JSON otherwise; it is left out when empty.
            if (book.getPiratedWebsiteReadExp()) {
                if (!TextUtils.isEmpty(book.getPiratedWebsiteAuthor())) {
                    user = book.getPiratedWebsiteAuthor();
                }
            } else {
                String jsonString = book.getAuxInfo();
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        user = jsonObject.optString("author", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(user)) {
                extendId.put("author", user);
            }
        }
        if (!TextUtils.isEmpty(source)) {
            extendId.put("cpid", source);
        }
        // An empty or null type falls back to fromType; for example, statFrom {"page":"shelf"}
        // with a null type reports type "shelf".
        sendNovelStat(context, name, action, page, tag, statSource, TextUtils.isEmpty(type) ? fromType : type, extendId);
    }

    /**
     * Like the one-line click reporters below, delegates to reportBookStat with name 1053, empty
     * source and cid, and a null type, so the book's fromType becomes the type.
     */
    public static void reportShow(String event) {
        reportBookStat("1053", "show", event, "", "", "", null);
    }

    public static void reportClick(String event, String tag) {
        reportBookStat("1053", "click", event, tag, "", "", null);
    }

    public static void reportContentClick(String tag) {
        reportBookStat("1053", "click", "reader_content", tag, "", "", null);
    }

    public static void reportReaderSettingClick(String tag) {
        reportBookStat("1053", "click", "reader_setting", tag, "", "", null);
    }

    public static void reportSearchboxClick(String tag) {
        reportBookStat("1053", "click", "searchbox", tag, "", "", null);
    }

    /**
     * Unlike reportBookStat, this has no fallback activity and sends no id map. The type is the
     * whole statFrom string, not its "page" field, with a fixed literal when empty. Pirated reads
     * use the hijack action and type instead.
     */
    public static void reportEncodeClick(ReadProgress rd, String event) {
        BaseActivity context = ((AppLibrary) ApplicationHolder.mInstance).getCurrentActivity();
        if (context == null) {
            return;
        }
        if (rd == null) {
            return;
        }
        String action = "novel_encode";
        String type = "";
        if (rd.pirateReadExp) {
            action = "novel_hijack";
            type = "novelhijack";
        } else {
            Book book = NovelSession.getInstance().book;
            if (book != null) {
                type = book.getStatFrom();
            }
            if (TextUtils.isEmpty(type)) {
                type = "aladdin_zhuanma";
            }
        }
        sendNovelStat(context, "1053", "click", "reader_setting", event, action, type, null);
    }

    /**
     * Reports voice playback under event 1145 with book, chapter, speed and timer switch in the
     * map. The tag is frontend when the reader's Q0() returns true, and the page is offline or
     * online. Speaker indices 0 and 2 report women and every other index reports man. The pitch
     * setting, default 5, goes in the type slot.
     */
    public static void reportVoicePlayStat() {
        BaseActivity context = ((AppLibrary) ApplicationHolder.mInstance).getCurrentActivity();
        if (context == null) {
            return;
        }
        String bookid = "";
        String cid = "";
        if (ReaderHolder.current != null) {
            Book book = ((AppState) ReaderHolder.current).book;
            if (book != null) {
                bookid = book.getNovelId();
            }
            cid = ((AppState) ReaderHolder.current).getChapterId();
        }
        HashMap<String, String> extendId = new HashMap<>();
        extendId.put("bookid", bookid);
        extendId.put("chapterid", cid);
        extendId.put("voicespeed", "" + VoicePlaySettings.getSpeed());
        extendId.put("timeswitch", "" + VoicePlaySettings.timerSwitch);
        FBReader fbReader = ReaderUtils.getReader();
        boolean isCountdown = fbReader != null && fbReader.Q0();
        String tag = isCountdown ? "frontend" : "backend";
        String type = VoicePlaySettings.isOffline() ? "offline" : "online";
        int selectIndex = VoicePlaySettings.getSpeakerIndex();
        boolean isCountdown2 = selectIndex == 0 || selectIndex == 2;
        String voicer = isCountdown2 ? "women" : "man";
        String from = "novel";
        String vid = "" + VoicePlaySettings.getInt("pitch", 5);
        sendNovelStat(context, "1145", tag, type, voicer, from, vid, extendId);
    }

    public static void reportClickWithTarget(String target, String type) {
        reportBookStat("1053", "click", type, target, "", "", null);
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Forwards to the StatCallback registered on VoiceEventHub and does nothing when none is set.
     */
    public static void report(VoiceEvent event, String... args) {
        StatCallback callback = VoiceEventHub.sInstance.callback;
        if (callback != null) {
            callback.report(event, args);
        }
    }

    /**
     * Queries a vendor notch utility class by reflection; where the class or method is absent, the
     * lookup throws and false is returned.
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class huaweiNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSize = huaweiNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) getNotchSize.invoke(huaweiNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same reflective pattern for a vendor feature class with a fixed feature flag; any failure
     * gives false.
     */
    public static boolean hasFtFeatureNotch(Context context) {
        boolean result = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            result = (boolean) get.invoke(ftFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only the first call with a usable context stores the metrics; a null context before that
     * leaves them unset.
     */
    public static void initDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            if (context == null) {
                return;
            }
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, so 2.4 dp at density 3 gives
     * 7.2 + 0.5 = 7.7, which becomes 7; without metrics the result is 0.
     */
    public static int dpToPx(Context context, float dp) {
        initDisplayMetrics(context);
        return (int) (dp * (displayMetrics != null ? displayMetrics.density : 0) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        initDisplayMetrics(context);
        return displayMetrics != null ? displayMetrics.widthPixels : 0;
    }

    public static int getScreenHeight(Context context) {
        initDisplayMetrics(context);
        return displayMetrics != null ? displayMetrics.heightPixels : 0;
    }

    // Known notch devices return true directly; otherwise the window is laid out into the
    // display cutout and the result tells whether a cutout is present.
    public static boolean applyNotchLayout(Activity activity) {
        // Holds a system property read by reflection on one manufacturer's devices, where a value
        // of 1 marks a notch.
        int notchScreenResult = 0;
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                ClassLoader cl = activity.getClassLoader();
                Class spCls = cl.loadClass("android.os.SystemProperties");
                Method get = spCls.getMethod("getInt", String.class, int.class);
                notchScreenResult = (Integer) get.invoke(spCls, "ro.miui.notch", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean isNotchScreen = notchScreenResult == 1;

        // Because of the short-circuiting ||, each later check runs only while no earlier one has
        // matched.
        isNotchScreen = isNotchScreen || hasHuaweiNotch(activity);

        isNotchScreen = isNotchScreen || activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        isNotchScreen = isNotchScreen || hasFtFeatureNotch(activity);
        isNotchScreen = isNotchScreen || "V1938CT".equalsIgnoreCase(Build.MODEL);

        boolean hasNotchAtAndroidP = false;
        if (!isNotchScreen) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                // On API 28 and later this branch changes the window even if it then returns
                // false: the layout flags allow drawing behind the system bars, and the cutout
                // mode becomes SHORT_EDGES.
                if (decorView != null && Build.VERSION.SDK_INT >= 28) {
                    hasNotchAtAndroidP = true;
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(lp);
                    // A cutout counts only when the root insets exist and carry a DisplayCutout;
                    // the insets are null while the decor view is not attached.
                    WindowInsets displayCutout = decorView.getRootWindowInsets();
                    if (displayCutout == null || displayCutout.getDisplayCutout() == null) {
                        hasNotchAtAndroidP = false;
                    }
                }
            }
        }

        return isNotchScreen || hasNotchAtAndroidP;
    }

    /**
     * Reads the platform status_bar_height dimension and returns 0 when res is null or the
     * resource id is not found.
     */
    public static int getStatusBarHeight(Resources res) {
        if (res == null) {
            return 0;
        }
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        int h = 0;
        if (resourceId > 0) {
            h = res.getDimensionPixelSize(resourceId);
        }
        return h;
    }

    /**
     * Takes the low byte of each of the first four chars as a little-endian int, so {0x01, 0x02,
     * 0x00, 0x00} gives 0x0201 = 513; null or fewer than four chars gives 0.
     */
    public static int readIntLE(char[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return 0;
        }
        int n = (bytes[0] & 0xff);
        n += ((bytes[1] & 0xff) << 8);
        n += ((bytes[2] & 0xff) << 16);
        n += ((bytes[3] & 0xff) << 24);
        return n;
    }

    /**
     * Doubles red, green and blue, clamped at 255, and keeps alpha, so a channel of 100 becomes
     * 200.
     */
    public static ColorMatrixColorFilter createBrightenFilter() {
        float[] matrix = {
            2, 0, 0, 0, 0,
            0, 2, 0, 0, 0,
            0, 0, 2, 0, 0,
            0, 0, 0, 1, 0
        };
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Sets each colour channel to alpha times the source pixel's alpha and keeps that alpha, so
     * the original colours are discarded; alpha 0.5 on an opaque pixel gives 127.5, a mid grey.
     */
    public static ColorMatrixColorFilter createTintFilter(float alpha) {
        float[] matrix = {
            0, 0, 0, alpha, 0,
            0, 0, 0, alpha, 0,
            0, 0, 0, alpha, 0,
            0, 0, 0, 1, 0
        };
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Pads minutes and seconds to two digits, so 5 and 7 become "05" and "07", and puts a
     * CountdownSpan over each pair. lastIndexOf is used for the seconds so that equal values still
     * mark two different places. Night mode uses an opaque white background with lighter grey
     * text, and day mode a half-transparent white background with darker text.
     */
    public static SpannableString buildCountdownText(int minutes, int seconds, boolean isNight) {
        String minStr = minutes < 10 ? StringUtils.concat("0", minutes) : StringUtils.concat("", minutes);
        String secStr = seconds < 10 ? StringUtils.concat("0", seconds) : StringUtils.concat("", seconds);

        String title = "\u8bd5\u542c\u5012\u8ba1\u65f6 " + minStr + " : " + secStr + " \uff0c \u5f00\u901aVIP\u7acb\u4eab\u7545\u542c\u7279\u6743";
        int minLoc = title.indexOf(minStr);
        int secLoc = title.lastIndexOf(secStr);

        int bgColor = isNight ? 0xFFFFFFFF : 0x80FFFFFF;
        int textColor = isNight ? 0xFF999999 : 0xFF444444;

        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new CountdownSpan(
                        -1,
                        dpToPx(DisplayUtils.getContext(), 2.4f),
                        13, bgColor, textColor),
                minLoc, minLoc + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CountdownSpan(
                        -1,
                        dpToPx(DisplayUtils.getContext(), 2.4f),
                        13, bgColor, textColor),
                secLoc, secLoc + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Wraps the context in the light style for Day and the night style for every other mode, then
     * clones the base inflater onto it; a null context returns null.
     */
    public static LayoutInflater getThemedInflater(Context baseContext, BMenuView.AlphaMode theme) {
        if (baseContext == null) {
            return null;
        }
        Context themedContext = new ContextThemeWrapper(baseContext,
                theme == BMenuView.AlphaMode.Day ? R.style.bdreader_fast_scroll_thumb_light : R.style.bdreader_fast_scroll_thumb_night);
        return LayoutInflater.from(baseContext).cloneInContext(themedContext);
    }

    // Recursively deletes files older than three days or belonging to the given book,
    // then removes directories left empty.
    public static void deleteOldFiles(File file, String bookId) {
        if (file == null) {
            return;
        }
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // A child is visited only when it is older than three days (3 * 24 * 60 * 60 *
                    // 1000 = 259,200,000 ms) or when its path contains bookId, so every file of
                    // that book goes whatever its age.
                    if ((System.currentTimeMillis() - files[i].lastModified() > 3 * 24 * 60 * 60 * 1000L) || files[i].getAbsolutePath().contains(bookId)) {
                        deleteOldFiles(files[i], bookId);
                    }
                }
                // A directory is deleted only when nothing is left in it, which includes the cache
                // directory passed by clearCache once it has been emptied.
                if (file.listFiles() != null && file.listFiles().length != 0) {
                    return;
                }
            } else {
                // Files whose path contains excludeKey or "bookmark" are kept; with excludeKey
                // null, contains throws and the catch skips the delete.
                if (file.exists() && !TextUtils.isEmpty(file.getAbsolutePath())
                        && !file.getAbsolutePath().contains(excludeKey) && !file.getAbsolutePath().contains("bookmark")) {
                } else {
                    return;
                }
            }
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips one leading and one trailing quote, straight or curly, then returns true as soon as
     * any char falls outside U+4E00..U+9FA5. For text made only of such chars, it returns true
     * only above 5 chars: "ab" gives true, five of them false, six true, and empty text false.
     * text must not be null.
     */
    public static boolean isLongChineseText(String text) {
        String checkText = text;
        if (checkText.startsWith("\u201c") || checkText.startsWith("\"")) {
            checkText = checkText.substring(1);
        }
        if (checkText.endsWith("\u201d") || checkText.endsWith("\"")) {
            checkText = checkText.substring(0, checkText.length() - 1);
        }
        int count = 0;
        for (int i = 0, length = checkText.length(); i < length; i++) {
            char c = checkText.charAt(i);
            if (c < 0x4e00 || c > 0x9fa5) {
                return true;
            }
            count++;
        }
        return count > 5;
    }
}
