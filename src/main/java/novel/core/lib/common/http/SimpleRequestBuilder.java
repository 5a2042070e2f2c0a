/*
 * Builds and runs requests through a CommonRequestFactory with the same flow as
 * RequestBuilderImpl: setters write onto the factory, setUrl records the url, build creates a
 * CommonRequestCall, and execute or enqueue run it. Unlike RequestBuilderImpl, it stores addParam
 * values in the factory's params, and its asynchronous results go through
 * StringResponseCallbackAdapter.
 */
package novel.core.lib.common.http;

import android.text.TextUtils;

import okhttp3.Response;

import novel.core.lib.net.parser.ResponseParser;
import novel.core.lib.net.request.CommonRequestCall;
import novel.core.lib.net.request.CommonRequestFactory;

import java.io.IOException;

/**
 * 简单封装CommonRequestFactory的构造器，实现RequestBuilder接口
 */

public class SimpleRequestBuilder implements RequestBuilder,HttpCall {

    /**
     * Set by RequestBuilderFactory.createAltBuilder; while it is null, every setter does nothing
     * and build creates no call.
     */
    public CommonRequestFactory request;

    public CommonRequestCall call;

    public String url;

    @Override
    public RequestBuilder setFollowRedirects(boolean isFollow) {
        if (request != null) {
            request.followRedirects = isFollow;
        }
        return this;
    }

    @Override
    public RequestBuilder addHeader(String key, String value) {
        if (request != null) {
            request.headers.add(key, value);
        }
        return this;
    }

    @Override
    public RequestBuilder addParam(String key, String value) {
        if (request != null) {
            // Parameters go into the factory's params through put; nothing is kept on the builder.
            request.params.put(key, value);
        }
        return this;
    }

    @Override
    public RequestBuilder setPriority(int priority) {
        if (request != null) {
            request.priority = priority;
        }
        return this;
    }

    @Override
    public RequestBuilder setReadTimeout(int timeout) {
        if (request != null) {
            request.readTimeout = timeout;
        }
        return this;
    }

    @Override
    public RequestBuilder setWriteTimeout(int timeout) {
        if (request != null) {
            request.writeTimeout = timeout;
        }
        return this;
    }

    @Override
    public RequestBuilder setConnectTimeout(int timeout) {
        if (request != null) {
            request.connectTimeout = timeout;
        }
        return this;
    }

    @Override
    public RequestBuilder setCacheMode(int cacheMode) {
        if (request != null) {
            request.cacheMode = cacheMode;
        }
        return this;
    }

    @Override
    public RequestBuilder setSkipCache(boolean skipCache) {
        if (request != null) {
            request.skipCache = skipCache;
        }
        return this;
    }

    @Override
    public RequestBuilder setParser(Object parser) {
        // Null and non-ResponseParser values leave the factory's current parser unchanged.
        if (parser != null && parser instanceof ResponseParser) {
            if (request != null) {
                request.parser = (ResponseParser) parser;
            }
        }
        return this;
    }

    @Override
    public HttpResponse2 execute() throws RuntimeException, IOException {
        // Thrown when build has not produced a call: build was skipped, the url was empty, or no
        // factory was set.
        if (call == null) {
            throw new RuntimeException("调用executeSync方法前必须通过build方法构建Request对象");
        }
        Response response = call.execute();
        if (response != null) {
            return new HttpResponse2(response);
        }
        return null;
    }

    @Override
    public RequestBuilder setUrl(String url) {
        if (request != null) {
            // The url is stored only alongside a factory, which lets build tell whether a request
            // was set up.
            this.url = url;
            request.url(url);
        }
        return this;
    }

    @Override
    public HttpCall build() {
        // Returns this in every case; a null or empty url only means no call is made, and the
        // builder doubles as the HttpCall.
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        if (request != null) {
            call = request.build();
        }
        return this;
    }

    @Override
    public void enqueue(ResponseCallback callback) throws RuntimeException {
        if (call == null) {
            throw new RuntimeException("调用executeAsync方法前必须通过build方法构建Request对象");
        }
        call.enqueue(new StringResponseCallbackAdapter(this, callback));
    }

}
