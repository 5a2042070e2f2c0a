/*
 * Two static string helpers that turn null into an empty string rather than throwing.
 */
package sdk.novel.text.util;

/** Text as the SDK shows it. */
public final class TextUtil {
    private TextUtil() {
    }

    /** The last part of a url's path (its file's name); "" for none. */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = android.net.Uri.parse(url).getPath();
        // Keeps everything after the last slash. For the path /a/b/c.png this gives c.png, and a
        // path ending in a slash gives an empty string. With no slash, lastIndexOf is -1, so the
        // whole path is kept.
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** A book's name without surrounding blanks; "" for none. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
