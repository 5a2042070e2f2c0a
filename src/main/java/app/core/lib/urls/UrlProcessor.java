/*
 * Appends the device's common query parameters to a server address through one shared instance.
 */
package app.core.lib.urls;

import novel.util.NovelUtils;

/** Gives an address of the SDK's server the device's common parameters (NovelUtils.getCommonParams). */
public final class UrlProcessor {
    private static final UrlProcessor INSTANCE = new UrlProcessor();

    public static UrlProcessor getInstance() {
        return INSTANCE;
    }

    public String process(String url) {
        // Null and empty addresses come back unchanged, with no parameters added.
        if (url == null || url.isEmpty()) {
            return url;
        }
        // The joiner depends on an existing query: "a/b?x=1" gets "&", "a/b" gets "?".
        return url + (url.contains("?") ? "&" : "?") + NovelUtils.getCommonParams();
    }
}
