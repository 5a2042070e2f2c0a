/*
 * Every report method funnels into hand, which packs its arguments in call order into a JSON
 * array. hand then sends the array's text as one event, under a fixed name, to the statistics
 * service found through ActivityStack. Alongside sit stateless helpers: JSON building and parsing
 * for event extras, and a font level picked from the system font scale. There are also delayed
 * background runs that wait on the main looper before going to AdEventBus, and Lottie view set-up.
 * The only state is the singleton and a main-thread Handler.
 */
package app.config2;

import android.animation.Animator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.airbnb.lottie.LottieAnimationView;

import com.baidu.ubc.UBCManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lib.box.runtime.app.ActivityStack;
import novel.util.NovelUtils;
import pay.widget.purchase.AdEventBus;

/**
 * The SDK's statistics helper: builds its ad, reader and toolbar events (a name, and the fields
 * given as a JSON array) and hands them to the host's statistics service (UBC);
 * with it the small tasks the same callers share (background runs, Lottie set-up, the font size).
 */
public final class AdStatistics {

    private static final AdStatistics INSTANCE = new AdStatistics();

    /**
     * Bound to the main looper, so delayed tasks wait in the main thread's queue without a thread
     * of their own. Only the hand-off to AdEventBus happens there.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStatistics() {
    }

    public static AdStatistics getInstance() {
        return INSTANCE;
    }

    /**
     * Fields keep their call order, so onStartReader("shelf", 2, "77") sends start_reader with
     * ["shelf",2,"77"]. The service is looked up again for every event.
     */
    private static void hand(String name, Object... fields) {
        JSONArray value = new JSONArray();
        for (Object field : fields) {
            value.put(field);
        }
        ((UBCManager) ActivityStack.getService(UBCManager.SERVICE_REFERENCE)).onEvent(name, value.toString());
    }

    public static void report(Object... fields) {
        // Each named report differs only in the event name it passes to hand; the fields go
        // through unchanged.
        hand("report", fields);
    }

    public static void reportEvent(Object... fields) {
        hand("event", fields);
    }

    public static void reportClick(Object... fields) {
        hand("click", fields);
    }

    public static void reportTailClick(Object... fields) {
        hand("tail_click", fields);
    }

    public static void reportButtonClick(Object... fields) {
        hand("button_click", fields);
    }

    public static void reportClose(Object... fields) {
        hand("close", fields);
    }

    public static void reportCloseProgress(Object... fields) {
        hand("close_progress", fields);
    }

    public static void sendCloseLog(Object... fields) {
        hand("close_log", fields);
    }

    public static void sendPlayLog(Object... fields) {
        hand("play_log", fields);
    }

    public static void reportPlayProgress(Object... fields) {
        hand("play_progress", fields);
    }

    public static void reportPlayInfo(Object... fields) {
        hand("play_info", fields);
    }

    public static void reportRewardMissed(Object... fields) {
        hand("reward_missed", fields);
    }

    public static void reportContinue(Object... fields) {
        hand("continue", fields);
    }

    public static void reportGuideShown(Object... fields) {
        hand("guide_show", fields);
    }

    public static void reportDownloadEvent(Object... fields) {
        hand("download", fields);
    }

    public static void reportCheck(Object... fields) {
        hand("check", fields);
    }

    public static void reportMute(Object type) {
        // A single value still goes out as a one-element array, so reportMute(1) sends [1].
        hand("mute", type);
    }

    public static void reportUnmute(Object type) {
        hand("unmute", type);
    }

    public static void reportMuteBtnActive(Object adId) {
        hand("mute_btn_active", adId);
    }

    public static void reportMuteBtnInactive(Object adId) {
        hand("mute_btn_inactive", adId);
    }

    public static void reportToolbarMenu(String type, String value) {
        hand("toolbar_menu", type, value);
    }

    public static void reportToolbarShow(String type, String value) {
        hand("toolbar_show", type, value);
    }

    public static void onStartReader(String page, int source, String gid) {
        hand("start_reader", page, source, gid);
    }

    /** One tick of the reading-time timer. */
    public static void reportTick() {
        // With no fields, the event's value is the empty array text [].
        hand("read_tick");
    }

    public static void reportAdFreeQuery() {
        hand("ad_free_query");
    }

    /** Events go out as they are handed on: nothing is held back to flush. */
    public static void flush() {
    }

    /** Whether the host has signed a user in. */
    public static boolean checkLoginState() {
        // A null or empty user id counts as signed out.
        return !TextUtils.isEmpty(NovelUtils.getCurrentUserId());
    }

    public static void prepareLogin() {
        // The login state goes out as a boolean, as [true] or [false].
        hand("login_prepare", checkLoginState());
    }

    /** No ad service is part of this build, so no screen shows ads. */
    public static boolean isAdEnabled(Activity activity) {
        return false;
    }

    public static String getAdTypeCode(int adType) {
        return String.valueOf(adType);
    }

    public static String getAdTypeName(int adType) {
        return getAdTypeCode(adType);
    }

    /** The ad id as an event's extra: {"ad_id": id}. */
    public static String toAdIdParam(Object adId) {
        JSONObject ext = new JSONObject();
        // put throws here only for a non-finite number; in that case the empty object {} is
        // returned.
        try {
            ext.put("ad_id", adId);
        } catch (JSONException ignored) {
        }
        return ext.toString();
    }

    /** An ad's extra parameters as an event's JSON text. */
    public static String encodeParam(Object params) {
        if (params instanceof Map) {
            // A Map is serialised through JSONObject, so {k=v} becomes {"k":"v"}. Anything else
            // uses its own toString, and null gives an empty string.
            return new JSONObject((Map<?, ?>) params).toString();
        }
        return params != null ? params.toString() : "";
    }

    /** The raw JSON with the source it came from under "source". */
    public static String buildSource(String rawJson, String source) {
        JSONObject value;
        try {
            // Empty input starts a fresh object, so buildSource(null, "x") gives {"source":"x"}. A
            // "source" key already in the JSON is overwritten.
            value = TextUtils.isEmpty(rawJson) ? new JSONObject() : new JSONObject(rawJson);
            value.put("source", source);
        } catch (JSONException e) {
            // Text that is not a JSON object comes back unchanged, without the source.
            return rawJson;
        }
        return value.toString();
    }

    /** The string values of a JSON object's text; an empty map for none or bad text. */
    public static HashMap<String, String> parseMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns every value into text, so {"n":5} maps n to "5", and a nested
                // object becomes its JSON text.
                map.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    /** The bytes as URL-safe Base64, with or without padding. */
    public String encode(byte[] data, boolean padding) {
        // URL_SAFE swaps + and / for - and _, NO_WRAP drops line breaks, and NO_PADDING drops
        // trailing = signs. One byte encodes to 4 characters with padding and to 2 without.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | (padding ? 0 : Base64.NO_PADDING);
        return Base64.encodeToString(data, flags);
    }

    /** The font size level, 0 to 3, nearest to the system's font scale (FontScale's values). */
    public static int getFontSize() {
        // Reads the system-wide configuration rather than an activity's, so the result follows the
        // device setting.
        float scale = Resources.getSystem().getConfiguration().fontScale;
        int level = 0;
        // Keeps the index whose value lies nearest the scale, and the strict comparison keeps the
        // lower index on a tie. With values 1.0 and 1.2 at indexes 1 and 2, a scale of 1.1 is
        // equally near both and 1 is kept. An array of one entry or none returns 0.
        for (int i = 1; i < FontScale.scaleValues.length; i++) {
            if (Math.abs(FontScale.scaleValues[i] - scale) < Math.abs(FontScale.scaleValues[level] - scale)) {
                level = i;
            }
        }
        return level;
    }

    /** Runs the task on a background thread of its own. */
    public static void execute(Runnable task, String name) {
        // Always runs at normal priority; schedule takes a chosen priority and a delay.
        AdEventBus.runTask(task, name, Thread.NORM_PRIORITY);
    }

    /** Runs the task on a background thread after the delay in milliseconds. */
    public static void schedule(final Runnable task, final String name, final int priority, long delay) {
        // The delay runs on the main looper, so a busy main thread can postpone the hand-off. A
        // delay of 0 still goes through the queue rather than running at once.
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdEventBus.runTask(task, name, priority);
            }
        }, delay);
    }

    public static void postElastic(Runnable task, String name, int priority, long delay) {
        schedule(task, name, priority, delay);
    }

    public static void runTask(Runnable task, String name, int priority, long delay) {
        schedule(task, name, priority, delay);
    }

    /** Loads the Lottie asset (JSON or zip) with its image folder and the repeat count. */
    public static void setLottieAnimation(LottieAnimationView view, String asset, String imagesFolder, int repeatCount) {
        if (!TextUtils.isEmpty(imagesFolder)) {
            // An empty folder name leaves any folder already set on the view in place.
            view.setImageAssetsFolder(imagesFolder);
        }
        view.setAnimation(asset);
        view.setRepeatCount(repeatCount);
    }

    public static void loadAnimation(LottieAnimationView view, String asset, String imagesFolder, int repeatCount) {
        setLottieAnimation(view, asset, imagesFolder, repeatCount);
    }

    /** Shows the placeholder image (if any), loads the asset and plays it at the speed given. */
    public static void playLottie(LottieAnimationView view, String asset, String imagesFolder, float speed,
            int repeatCount, int placeholderRes, Animator.AnimatorListener listener) {
        if (placeholderRes != 0) {
            // Zero means no placeholder; otherwise the resource is set before the asset starts
            // loading.
            view.setImageResource(placeholderRes);
        }
        setLottieAnimation(view, asset, imagesFolder, repeatCount);
        view.setSpeed(speed);
        if (listener != null) {
            // Listeners are added, not replaced, so calling this again on the same view leaves
            // every earlier listener attached.
            view.addAnimatorListener(listener);
        }
        view.playAnimation();
    }

    /** The shelf's display list: its books in their order (each one a display item of type 0). */
    public static java.util.List<app.novel.bookshelf.ShelfItem> toShelfItems(java.util.List<app.novel.core.data.model.ShelfBook> books) {
        // The books are copied into a new list, so later changes to books do not alter the result.
        // This requires ShelfBook to be a ShelfItem.
        return new java.util.ArrayList<app.novel.bookshelf.ShelfItem>(books);
    }

    /** The play info of an ad's video (its address as the data); null without an address. */
    public static app.player.layer.wrap.PlayInfoWrapper toPlayInfo(core.common.novel.reader.ad.model.PlaybackData.PlaybackInfo playback) {
        // A null playback and an empty url both give null, so callers must check the result before
        // playing.
        if (playback == null || TextUtils.isEmpty(playback.url)) {
            return null;
        }
        lib.media.video.series.data.model.bean.PlayInfo info = new lib.media.video.series.data.model.bean.PlayInfo();
        info.data = playback.url;
        // Only data is set on the new PlayInfo; its other fields keep their defaults.
        return new app.player.layer.wrap.PlayInfoWrapper(info);
    }
}
