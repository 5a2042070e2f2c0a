/*
 * info and error forward to logInfo and logError with one fixed tag, and both of those have empty
 * bodies.
 */
package app.util;

public class LogUtils {
    public static void info(String msg) {
        LogUtils.logInfo("Mango", msg);
    }

    public static void error(String msg) {
        LogUtils.logError("Mango", msg);
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

}
