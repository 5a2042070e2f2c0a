/*
 * Appends each parameter of a map to an address's query through Uri.Builder.
 */
package novel.core.lib.url.params.util;

import android.net.Uri;

import java.util.Map;

/** Adds query parameters to an address. */
public final class UrlParamHelper {
    private UrlParamHelper() {
    }

    /** The address with the parameters added; null for no address. */
    public static String appendParams(String url, Map<String, String> params) {
        // With no parameters, the address comes back unchanged and unparsed.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        // Parameters are encoded and appended after any existing query, and existing keys are not
        // replaced: a?x=1 with x=2 gives a?x=1&x=2.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
