/*
 * Static showing flag that starts false. cancel clears it and isShowing reads it; no view work
 * happens here.
 */
package impl.client.novel.func.notice.top;

/** The notice at the top of the legal reader; nothing in the build shows it. */
public final class TopNoticeHelper {
    public static boolean showing;

    private TopNoticeHelper() {
    }

    public static boolean isShowing() {
        return showing;
    }

    public static void cancel() {
        showing = false;
    }
}
