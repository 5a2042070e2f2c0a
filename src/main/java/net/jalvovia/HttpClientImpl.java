/*
 * Adapts the Apache HttpClient interface to OkHttp. Every execute overload funnels into the (host,
 * request, context) form. That form copies the Apache request's headers, user agent and cookie
 * policy into the holder, runs a RequestAdapter, and converts the OkHttp Response into a
 * BasicHttpResponse. HttpParamsImpl writes proxy, timeout, redirect and user-agent settings
 * straight into the same holder. Those settings therefore persist across calls, while each call
 * overwrites the request, URL, headers and cookie jar.
 */
package net.jalvovia;

import android.text.TextUtils;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import lib.base.novel.app.AppHolder;
import platform.core.net.http.HttpManager;

import support.ui.anim.util.InterpolatorFactory;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * Apache HttpClient implemented on top of OkHttp; one shared request state is reused for each
 * call, its headers and cookie jar set anew by each.
 */
public class HttpClientImpl implements HttpClient {

    /**
     * Bound to this client: reading it reports OkHttp client settings, and writing it changes
     * requestState.
     */
    public final HttpParams params;
    /**
     * Created once in the constructor and reused by every execute.
     */
    public HttpRequestHolder requestState;

    @Override
    public HttpParams getParams() {
        return this.params;
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        throw new UnsupportedOperationException();
    }

    public HttpClientImpl(String str) {
        this.params = new HttpParamsImpl(this);
        this.requestState = new HttpRequestHolder(buildSettings());
        // Only a non-empty user agent is set. It goes through HttpParamsImpl.setParameter, which
        // also writes into requestState, so requestState must already exist at this point.
        if (!TextUtils.isEmpty(str)) {
            HttpProtocolParams.setUserAgent(this.params, str);
        }
    }

    /**
     * Looks up the HttpManager for the application context on each call. HttpParamsImpl reads
     * proxy, timeouts and redirect policy from its client.
     */
    public final HttpManager buildSettings() {
        return HttpManager.getInstance(AppHolder.appContext);
    }

    /**
     * Same as execute(HttpUriRequest): no host and no context.
     */
    public HttpResponse executeRequest(HttpUriRequest httpUriRequest) throws ClientProtocolException, IOException {
        return execute((HttpHost) null, (HttpRequest) httpUriRequest, (HttpContext) null);
    }

    @Override
    public HttpResponse execute(HttpUriRequest httpUriRequest) throws IOException {
        return execute((HttpHost) null, (HttpRequest) httpUriRequest, (HttpContext) null);
    }

    @Override
    public HttpResponse execute(HttpUriRequest httpUriRequest, HttpContext httpContext) throws IOException {
        return execute((HttpHost) null, (HttpRequest) httpUriRequest, httpContext);
    }

    @Override
    public HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest) throws IOException {
        return execute(httpHost, httpRequest, (HttpContext) null);
    }

    @Override
    public <T> T execute(HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler) throws IOException {
        HttpResponse response = execute(httpHost, httpRequest, (HttpContext) null);
        // The entity is consumed in finally even if the handler throws. The handler's result is
        // returned through an unchecked cast to T.
        try {
            return (T) responseHandler.handleResponse(response);
        } finally {
            consumeResponse(response);
        }
    }

    /**
     * Static bridge that lets HttpParamsImpl reach buildSettings.
     */
    public static HttpManager getConfig(HttpClientImpl httpClientImpl) {
        return httpClientImpl.buildSettings();
    }

    /**
     * Every Throwable is swallowed, a null entity included, so cleanup in a finally block never
     * replaces the handler's result or exception.
     */
    public static void consumeResponse(HttpResponse httpResponse) {
        try {
            httpResponse.getEntity().consumeContent();
        } catch (Throwable th) {
        }
    }

    @Override
    public <T> T execute(HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler) throws IOException {
        // Passes a null host and routes through the four-argument handler form.
        return execute((HttpHost) null, (HttpRequest) httpUriRequest, responseHandler, (HttpContext) null);
    }

    @Override
    public <T> T execute(HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) throws IOException {
        return execute((HttpHost) null, (HttpRequest) httpUriRequest, responseHandler, httpContext);
    }

    @Override
    public <T> T execute(HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) throws IOException {
        HttpResponse execute = execute(httpHost, httpRequest, httpContext);
        try {
            return (T) responseHandler.handleResponse(execute);
        } finally {
            consumeResponse(execute);
        }
    }

    @Override
    public HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) throws IOException {
        // The request is stored for RequestAdapter.bind. The URL comes from the request line's
        // URI, and HttpUrl.parse returns null for a URI it cannot parse, such as a relative one.
        this.requestState.httpRequest = httpRequest;
        this.requestState.url = HttpUrl.parse(httpRequest.getRequestLine().getUri());
        // A call sends its own headers and cookie jar only, not those of the call before.
        for (String name : this.requestState.headers.build().names()) {
            this.requestState.headers.removeAll(name);
        }
        this.requestState.cookieJarState = null;
        // set replaces rather than appends, so for a repeated header name only the last value is
        // sent; two Accept headers end as the second one.
        for (Header header : httpRequest.getAllHeaders()) {
            this.requestState.headers.set(header.getName(), header.getValue());
        }
        this.requestState.setUserAgent((String) httpRequest.getParams().getParameter("http.useragent"));
        // Without this policy, the reset above leaves cookieJarState null for this call.
        if (httpRequest.getParams().getParameter("http.protocol.cookie-policy") != null && httpRequest.getParams().getParameter("http.protocol.cookie-policy") == "compatibility") {
            this.requestState.cookieJarState = buildSettings().cookieJar(true, false);
        }
        try {
            // These three values are set on every call, overriding anything left in the shared
            // state.
            this.requestState.retryOnFailure = true;
            this.requestState.maxRedirects = 10;
            this.requestState.protocolFlags = 1022;
            RequestAdapter requestAdapter = new RequestAdapter(this.requestState);
            // With no network the request is never sent, and an IOException is thrown instead.
            if (InterpolatorFactory.isNetworkConnected()) {
                return toHttpResponse(requestAdapter.execute());
            }
            throw new IOException(" no network connected");
        } catch (Exception e) {
            // Every failure, the no-network IOException included, is printed and then rethrown
            // unchanged.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * HTTP/2 maps to ("h2", 2, 0), SPDY/3 to ("spdy", 3, 1), and any other protocol, HTTP/1.0
     * included, to HTTP/1.1. The body stream is wrapped, not read, so the caller must consume the
     * entity; an unknown length passes through as -1.
     */
    public final HttpResponse toHttpResponse(Response response) throws IOException {
        ProtocolVersion protocolVersion;
        int code = response.code();
        String message = response.message();
        if (response.protocol().equals(Protocol.HTTP_2)) {
            protocolVersion = new ProtocolVersion("h2", 2, 0);
        } else if (response.protocol().equals(Protocol.SPDY_3)) {
            protocolVersion = new ProtocolVersion("spdy", 3, 1);
        } else {
            protocolVersion = HttpVersion.HTTP_1_1;
        }
        BasicHttpResponse basicHttpResponse = new BasicHttpResponse(protocolVersion, code, message);
        ResponseBody body = response.body();
        InputStreamEntity inputStreamEntity = new InputStreamEntity(body.byteStream(), body.contentLength());
        basicHttpResponse.setEntity(inputStreamEntity);
        Headers headers = response.headers();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            basicHttpResponse.addHeader(name, value);
            // Every header is copied to the response. Content-Type and Content-Encoding are
            // matched regardless of case and also set on the entity, so a later duplicate wins on
            // the entity.
            if ("Content-Type".equalsIgnoreCase(name)) {
                inputStreamEntity.setContentType(value);
            } else if ("Content-Encoding".equalsIgnoreCase(name)) {
                inputStreamEntity.setContentEncoding(value);
            }
        }
        return basicHttpResponse;
    }

}
