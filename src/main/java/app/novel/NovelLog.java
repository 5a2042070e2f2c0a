/*
 * Wraps android.util.Log with overloads that default the tag to "NovelLog" and pass messages
 * through String.valueOf, so a null message logs as "null" instead of failing. Many methods are
 * aliases: debug and log end in d or info, and printError, printStack and printStackTrace all end
 * in error(Throwable).
 */
package app.novel;

import android.util.Log;

import lib.box.novel.env.base.NovelEnv;

/** The SDK's log: android.util.Log under the caller's tag, or "NovelLog" where none is given. */
public final class NovelLog {

    /**
     * Copied from NovelEnv.DEBUG once, when this class initialises.
     */
    public static final boolean DEBUG = NovelEnv.DEBUG;

    private static final String TAG = "NovelLog";

    private NovelLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        d(TAG, message);
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void log(String message) {
        info(TAG, message);
    }

    public static void log(String tag, String message) {
        info(tag, message);
    }

    /** Marks that a call went by, under the caller's tag. */
    public static void trace(String tag) {
        // The new Throwable is only there for its stack trace, which Log prints after the message;
        // nothing is thrown.
        Log.v(tag, "trace", new Throwable());
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        // The throwable's toString is the message, and its stack trace is printed after it.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void printError(Throwable throwable) {
        error(throwable);
    }

    public static void printStack(Throwable throwable) {
        error(throwable);
    }

    public static void printStackTrace(Throwable throwable) {
        error(throwable);
    }

    /** Logs an error where it happened, with the stack that led there. */
    public static void reportError(String tag) {
        Log.e(tag, "error", new Throwable());
    }
}
