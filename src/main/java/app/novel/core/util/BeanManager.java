/*
 * Static helpers over NovelPrefs settings files and reader services. Book sources, JSON values,
 * auto-buy and event counts are each kept in their own file. Events and the account id go to the
 * reader's service and to the reading-time flow.
 */
package app.novel.core.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.chapter.NovelServiceLocator;
import lib.base.novel.app.AppHolder;
import novel.prefs.NovelPrefs;
import novel.util.NovelUtils;
import reader.core.novel.story.readflow.ReadFlowManager;

/**
 * The source kind of each book added to the shelf ("pirated" for a transcoded web book, "legal"
 * for a store book), kept by gid in the settings file NOVEL_SP_BOOK_SOURCE.
 */
public class BeanManager {
    private static final String PREFS = "NOVEL_SP_BOOK_SOURCE";

    /** Tells the running reader of an event (such as "reward_not_complete"), through the reader's service. */
    public static void dispatchEvent(String event) {
        NovelServiceLocator.getInstance(AppHolder.appContext).dispatchEvent(event, null);
    }

    /**
     * Overwrites any source already stored for the same gid; the write happens in the background.
     */
    public static void reportBookSource(String gid, String source) {
        NovelPrefs.getInstance(PREFS).preferences.edit().putString(gid, source).apply();
    }

    /** The id under which a reader who signed none in keeps rows: the device's reader id. */
    public static String getAnonymousUid() {
        // Each call reads ANDROID_ID again, so the result stays the same for as long as the
        // platform keeps that value.
        return "anonymous_" + android.provider.Settings.Secure.getString(
                lib.base.novel.app.AppHolder.appContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public static String getBookType(String gid) {
        // Null for a gid that was never reported.
        return NovelPrefs.getInstance(PREFS).preferences.getString(gid, null);
    }

    /** Gives the reading-time flow the signed-in user's id; it stays unset while the host signed none in. */
    public static void loadAccount() {
        String uid = NovelUtils.getUserId();
        if (!TextUtils.isEmpty(uid)) {
            // An empty id leaves any uid set earlier in place rather than clearing it.
            ReadFlowManager.getInstance().uid = uid;
        }
    }

    /** The JSON object kept under the key in the settings file, or null with none (or unreadable). */
    public static JSONObject getJson(String file, String key) {
        // The file argument picks the settings file, so any NovelPrefs file can be read here.
        String json = NovelPrefs.getInstance(file).prefs.getString(key, null);
        try {
            // A stored text that is not a JSON object makes the constructor throw, and that
            // becomes null below.
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Keeps the JSON object under the key; written at once when sync, else in the background. */
    public static void putJson(String file, String key, JSONObject json, boolean sync) {
        // json must not be null, as its text is taken here.
        SharedPreferences.Editor editor = NovelPrefs.getInstance(file).prefs.edit().putString(key, json.toString());
        if (sync) {
            // commit blocks until the value is on disk; apply updates memory at once and writes
            // later.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private static final String PAY_PREFS = "NOVEL_SP_PAY";

    /** Whether the reader's membership makes paid chapters free: a VIP member (billing answers unpaid: never). */
    public static boolean isVipFree() {
        // Only a status of exactly 1 counts; any other value means paid chapters are not free.
        return app.core.VipInfoHolder.status.isVip == 1;
    }

    /** The reader's last auto-buy choice on a pay screen, kept in the settings file NOVEL_SP_PAY. */
    public static void setAutoBuy(boolean autoBuy) {
        NovelPrefs.getInstance(PAY_PREFS).prefs.edit().putBoolean("auto_buy", autoBuy).apply();
    }

    /** The pay preview's reward video ended as told ("complete", "not_complete"): a statistics event. */
    public static void reportStatus(String status) {
        pay.widget.purchase.AdEventBus.report("novel", "reward_video", status);
    }

    private static final String COUNT_PREFS = "NOVEL_SP_AD_COUNT";

    /** Counts one more of the event (such as "eva_complete_times", a reward video watched to its reward), in NOVEL_SP_AD_COUNT. */
    public static void incrementCount(String key) {
        SharedPreferences prefs = NovelPrefs.getInstance(COUNT_PREFS).prefs;
        // Reads the count with a default of 0 and stores it plus one, so a key never counted
        // becomes 1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public static int getCount(String key) {
        // Zero for a key that was never counted.
        return NovelPrefs.getInstance(COUNT_PREFS).prefs.getInt(key, 0);
    }
}
