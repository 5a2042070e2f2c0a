package pay.widget.purchase;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;

import app.eventbus.EventBus;
import novel.core.lib.action.EventAction;
import novel.util.NovelUtils;

/**
 * The SDK's event bus as its screens use it, the main thread and background tasks, and its
 * statistics events. Statistics go to the log under "NovelStat": the statistics service is not
 * part of this build.
 */
public final class AdEventBus {

    public static final EventBus bus = new EventBus();
    /** The SDK's pay dialog on screen (which keeps its own pay callback); null while none. */
    public static ui.dialog.callback.DialogHolder dialog;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Night mode dims a picture to half its brightness. */
    private static final ColorFilter NIGHT_FILTER = new PorterDuffColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);

    private AdEventBus() {
    }

    /** Delivers events of the type to the action, on the thread that posts them, until unregister. */
    public static void register(Object subscriber, Class<?> eventType, EventAction action) {
        bus.subscribe(subscriber, eventType, 0, action);
    }

    public static void subscribe(Object subscriber, Class<?> eventType, EventAction action) {
        register(subscriber, eventType, action);
    }

    public static void unregister(Object subscriber) {
        bus.removeSubscriber(subscriber);
    }

    public static void unsubscribe(Object subscriber) {
        unregister(subscriber);
    }

    /** Hands the event to every action registered for its exact class. */
    public static void post(Object event) {
        bus.post(event);
    }

    /** Runs the task on the main thread, after what is queued there. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postTask(Runnable task) {
        post(task);
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    /** Runs the task on a thread of its own, named and with the given priority (1 to 10). */
    public static void runTask(Runnable task, String name, int priority) {
        Thread thread = new Thread(task, name);
        thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
        thread.start();
    }

    /** Where the shelf of the signed-in user is cached. */
    public static String getUserKey() {
        return "key_shelf_cache_data_" + NovelUtils.getCurrentUserId();
    }

    public static ColorFilter getNightColorFilter() {
        return NIGHT_FILTER;
    }

    /** Base64 text, as the server sends synced values, to its bytes. */
    public static byte[] decode(byte[] base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /** Writes one statistics event: its fields in the order given. */
    private static void stat(Object... fields) {
        JSONArray event = new JSONArray();
        for (Object field : fields) {
            event.put(field);
        }
        Log.d("NovelStat", event.toString());
    }

    public static void logEvent(Object... fields) {
        stat(fields);
    }

    public static void logTabEvent(Object... fields) {
        stat(fields);
    }

    /** A page's view has come on screen. */
    public static void attachView(View view) {
        stat("attach", view.getClass().getSimpleName());
    }

    public static void attach(View view) {
        attachView(view);
    }

    public static void onEvent(Object... fields) {
        stat(fields);
    }

    public static void report(Object... fields) {
        stat(fields);
    }

    public static void reportAdEvent(Object... fields) {
        stat(fields);
    }

    public static void reportAfd(Object... fields) {
        stat(fields);
    }

    public static void reportEvent(Object... fields) {
        stat(fields);
    }

    public static void reportPayEvent(Object... fields) {
        stat(fields);
    }

    public static void reportUbc(Object... fields) {
        stat(fields);
    }

    public static void sendEvent(Object... fields) {
        stat(fields);
    }

    public static void sendStatistics(Object... fields) {
        stat(fields);
    }

    public static void trackEvent(Object... fields) {
        stat(fields);
    }
}
