/*
 * Keeps request settings in public fields that callers set before build. Each call derives a new
 * client from the shared one with newBuilder, which keeps the shared connection pool and
 * dispatcher, so per-request timeouts and redirect rules never change the shared client. Headers
 * and cache control go on the request itself.
 */
package novel.core.lib.net.request;

import java.util.concurrent.TimeUnit;

import novel.core.lib.net.parser.ResponseParser;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Collects one request of the SDK (URL, headers, timeouts in milliseconds, redirects, cache) and
 * builds its call on the shared client. Priority, cache mode and parser are kept for the caller.
 */
public class NovelRequestFactory {

    public final OkHttpClient client;
    public final Headers.Builder headers = new Headers.Builder();
    public String url;
    /**
     * Governs both plain and HTTPS redirects in newCall.
     */
    public boolean followRedirects = true;
    public int priority;
    /**
     * For this and the other two timeouts, zero or less keeps the shared client's value.
     */
    public int readTimeout;
    public int writeTimeout;
    public int connectTimeout;
    public int cacheMode;
    public boolean skipCache;
    public ResponseParser parser;

    public NovelRequestFactory(OkHttpClient client) {
        this.client = client;
    }

    public NovelRequestFactory url(String url) {
        this.url = url;
        return this;
    }

    public NovelRequestCall build() {
        return new NovelRequestCall(newCall(url));
    }

    /**
     * Protected so CommonRequestFactory can pass in the URL with its query added.
     */
    protected okhttp3.Call newCall(String requestUrl) {
        OkHttpClient.Builder builder = client.newBuilder()
                .followRedirects(followRedirects)
                .followSslRedirects(followRedirects);
        if (readTimeout > 0) {
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        // headers.build() takes a snapshot at this moment, so headers added later affect only
        // later builds. A malformed URL makes url throw IllegalArgumentException.
        Request.Builder request = new Request.Builder().url(requestUrl).headers(headers.build());
        if (skipCache) {
            // FORCE_NETWORK never reads the cache; leaving skipCache false keeps the client's
            // usual cache rules.
            request.cacheControl(CacheControl.FORCE_NETWORK);
        }
        return builder.build().newCall(request.build());
    }
}
