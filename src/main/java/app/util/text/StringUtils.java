/*
 * Small wrappers over StringBuilder, string concatenation, TextUtils, URLUtil, SharedPreferences
 * and Log, plus one hand-off of reader events to NovelServiceLocator. Many methods are aliases:
 * joinParts calls builderWith, join calls concat, and the log and append variants funnel into
 * logDebug and append.
 */
package app.util.text;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

/** String building shared by the SDK: builders, joined values, and joined log lines. */
public final class StringUtils {

    private static final String TAG = "StringUtils";

    private StringUtils() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start, String next) {
        return new StringBuilder(start).append(next);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /** A builder for a log line. */
    public static StringBuilder log(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder debugLog(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderWith(Object first, Object second, Object third) {
        // StringBuilder writes a null argument as the text null, so builderWith(1, null, "x")
        // gives 1nullx.
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder joinParts(Object first, Object second, Object third) {
        return builderWith(first, second, third);
    }

    public static StringBuilder builderOfAll(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String concat(Object first, Object second) {
        // String.valueOf turns a null first argument into the text null, so concat(null, 5) gives
        // null5 and concat(7, "s") gives 7s.
        return String.valueOf(first) + second;
    }

    public static String join(Object first, Object second) {
        return concat(first, second);
    }

    public static String formatGid(long gid, String suffix) {
        // Plain string concatenation: 42 with "_a" gives 42_a.
        return gid + suffix;
    }

    public static String formatLong(long value, String suffix) {
        return value + suffix;
    }

    /** Appends value then suffix to the builder and returns all it holds. */
    public static String append(StringBuilder builder, Object value, String suffix) {
        // Changes the builder in place: a builder holding a/, given b and .txt, ends up holding
        // a/b.txt, and that text is returned.
        return builder.append(value).append(suffix).toString();
    }

    /** Appends a column name and what follows it to a selection being built. */
    public static StringBuilder append(String column, StringBuilder builder, String suffix) {
        // Unlike the other overload, this returns the builder itself, so more parts can be
        // chained.
        return builder.append(column).append(suffix);
    }

    public static String appendGid(StringBuilder builder, long gid, String suffix) {
        return append(builder, gid, suffix);
    }

    public static String appendValue(StringBuilder builder, Object value, String suffix) {
        return append(builder, value, suffix);
    }

    public static String appendPath(StringBuilder builder, String separator, String name) {
        // separator and name are both strings, so this resolves to append(StringBuilder, Object,
        // String): separator goes first, then name, and the result is a String.
        return append(builder, separator, name);
    }

    /** The text the builder holds; the owner only names whose text it is. */
    public static String build(Object owner, StringBuilder builder) {
        return builder.toString();
    }

    public static String build(StringBuilder builder, Object value, String suffix) {
        return append(builder, value, suffix);
    }

    public static boolean isNotEmpty(String text) {
        // TextUtils.isEmpty treats both null and zero length as empty, so both give false here.
        return !TextUtils.isEmpty(text);
    }

    public static boolean isUrl(String url) {
        // URLUtil.isNetworkUrl accepts only http and https URLs.
        return URLUtil.isNetworkUrl(url);
    }

    public static void putLong(SharedPreferences preferences, String key, long value) {
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        preferences.edit().putLong(key, value).apply();
    }

    public static String logDebug(String message, Object value, String tag) {
        // Logs under the caller's tag and returns the same line, so the call can be used as a
        // value.
        String line = concat(message, value);
        Log.d(tag, line);
        return line;
    }

    public static String debugLog(String message, Object value, String tag) {
        return logDebug(message, value, tag);
    }

    public static String concatAndLog(String message, Object value, String tag) {
        return logDebug(message, value, tag);
    }

    public static String logVerbose(String message, Object value) {
        String line = concat(message, value);
        // Unlike logDebug, this always uses this class's TAG.
        Log.v(TAG, line);
        return line;
    }

    /** Hands a reader event (such as "reload") to the running readers. */
    public static void sendEvent(String event, String value) {
        app.reader.chapter.NovelServiceLocator.getInstance(lib.base.novel.app.AppHolder.appContext).dispatchEvent(event, value);
    }
}
