/*
 * Wraps OkHttp Headers. A null or non-Headers argument leaves headers null, and getHeader then
 * returns an empty string instead of looking up the key.
 */
package novel.core.lib.common.http;

import okhttp3.Headers;

/**
 * Wrap the headers of http response
 */
public class HttpHeaders {

    public Headers headers;

    public HttpHeaders(Object object) {
        if (object != null && object instanceof Headers) {
            this.headers = (Headers) object;
        }
    }

    public String getHeader(String headerKey) {
        if (headers != null) {
            return headers.get(headerKey);
        }
        return "";
    }
}
