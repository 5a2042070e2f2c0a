package l.w3;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK behind app.stats.UmengReport (outside code that cannot be had
 * here). It sends nothing: it keeps the options it was started with and every event it is given.
 */
public class a_2 {

    /** Start-up options: a context, a debug flag, a channel, the report and A/B test addresses and two switches. */
    public static class b_2 {
        public Context a;
        public boolean b;
        public String c;
        public String d;
        public String e;
        public boolean f;
        public boolean g;
    }

    /** One event as it was given: its key and its values (null when it has none). */
    public static class Event {
        public final String key;
        public final JSONObject values;

        Event(String key, JSONObject values) {
            this.key = key;
            this.values = values;
        }
    }

    public static b_2 options;
    public static final List<Event> events = new ArrayList<>();
    public static boolean inSession;

    /** Starts the SDK with the given options. */
    public static void c(b_2 opts) {
        options = opts;
    }

    /** Records an event. */
    public static void d(Context context, String key, JSONObject values) {
        events.add(new Event(key, values));
    }

    /** Pauses the session. */
    public static void e(Context context) {
        inSession = false;
    }

    /** Resumes the session. */
    public static void f(Context context) {
        inSession = true;
    }
}
