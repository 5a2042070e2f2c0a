/*
 * Starts from the shared SDK client's proxy, timeouts, redirect and retry settings, lets a caller
 * change them per request, and builds a client from them with newClient. newBuilder keeps the base
 * client's connection pool and dispatcher, so each request's client is cheap and shares
 * connections with the others.
 */
package app.base.lib.network.request;

import android.text.TextUtils;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import platform.core.net.http.HttpManager;

/**
 * One request's settings (URL, headers, user agent, timeouts in milliseconds, proxy, redirects,
 * cookie jar), starting from the SDK client's own; {@link #newClient()} gives the client that runs it.
 */
public class BaseRequestState<T extends BaseRequestState<T>> {

    public final HttpManager config;
    public HttpUrl url;
    /**
     * Holds the caller's headers; buildHeaders works on a copy, so adding the user agent never
     * changes this builder.
     */
    public final Headers.Builder headers = new Headers.Builder();
    public String userAgent;
    public Proxy proxy;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public boolean followRedirects;
    public boolean followSslRedirects;
    public boolean retryOnFailure;
    public CookieJar cookieJarState;
    /** Kept for the caller: OkHttp itself stops after 20 redirects. */
    public int maxRedirects;
    public int protocolFlags;

    public BaseRequestState(HttpManager config) {
        this.config = config;
        // Reads the settings of the client held by config; timeouts come back in milliseconds, the
        // unit newClient uses.
        OkHttpClient client = config.client;
        proxy = client.proxy();
        connectTimeout = client.connectTimeoutMillis();
        readTimeout = client.readTimeoutMillis();
        writeTimeout = client.writeTimeoutMillis();
        followRedirects = client.followRedirects();
        followSslRedirects = client.followSslRedirects();
        retryOnFailure = client.retryOnConnectionFailure();
    }

    /** A null or empty user agent keeps the one set before (none: OkHttp's own). */
    @SuppressWarnings("unchecked")
    public T setUserAgent(String userAgent) {
        if (!TextUtils.isEmpty(userAgent)) {
            this.userAgent = userAgent;
        }
        // Returns this cast to the subclass type so setters can be chained.
        return (T) this;
    }

    public Headers buildHeaders() {
        Headers.Builder all = headers.build().newBuilder();
        if (userAgent != null) {
            // set replaces any User-Agent header the caller added, so the userAgent field wins.
            all.set("User-Agent", userAgent);
        }
        return all.build();
    }

    public OkHttpClient newClient() {
        OkHttpClient.Builder builder = config.client.newBuilder()
                .proxy(proxy)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .followRedirects(followRedirects)
                .followSslRedirects(followSslRedirects)
                .retryOnConnectionFailure(retryOnFailure);
        // Without a jar of its own, the base client's cookie jar stays in use.
        if (cookieJarState != null) {
            builder.cookieJar(cookieJarState);
        }
        return builder.build();
    }
}
