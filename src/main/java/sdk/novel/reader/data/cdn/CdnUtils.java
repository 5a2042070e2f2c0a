/*
 * Joins host and token with exactly one slash: host "h" or "h/" with token "t" both give "h/t",
 * and no host gives the token alone.
 */
package sdk.novel.reader.data.cdn;

/** The address of a chapter's text on the CDN: the host, then the chapter's token. */
public final class CdnUtils {
    private CdnUtils() {
    }

    public static String buildCdnUrl(String token, String host) {
        if (host == null || host.isEmpty()) {
            return token;
        }
        return host.endsWith("/") ? host + token : host + "/" + token;
    }
}
