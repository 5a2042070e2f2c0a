/*
 * A static-only helper with no state.
 */
package lib.core.feature.lightbrowser.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

/** Light browser URLs. */
public final class UrlHelper {

    private UrlHelper() {
    }

    /** The URL trimmed, with http:// before one that names no scheme; "" for none. */
    public static String normalizeUrl(String url) {
        // Null, empty and whitespace-only input all give "".
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return "";
        }
        String trimmed = url.trim();
        // Any "://" in the text, even inside a query, counts as a scheme and leaves the text
        // unchanged; otherwise the platform's guessUrl builds the address.
        return trimmed.contains("://") ? trimmed : URLUtil.guessUrl(trimmed);
    }
}
