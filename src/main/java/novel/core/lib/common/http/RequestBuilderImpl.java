/*
 * Acts as both RequestBuilder and HttpCall for requests made through a NovelRequestFactory.
 * Setters copy options onto the factory that RequestBuilderFactory supplies, setUrl records the
 * url both here and on the factory, build asks the factory for a NovelRequestCall, and execute or
 * enqueue run that call. Configuration and build must come before running, and build returns this
 * same object, so builder and call share their state.
 */
package novel.core.lib.common.http;

import android.text.TextUtils;

import okhttp3.Response;

import novel.core.lib.net.parser.ResponseParser;
import novel.core.lib.net.request.NovelRequestCall;
import novel.core.lib.net.request.NovelRequestFactory;

import java.io.IOException;

/**
 * Wraps the http request of Novel.
 */
public class RequestBuilderImpl implements RequestBuilder,HttpCall {
    /**
     * Request Factory of Novel.
     */
    public NovelRequestFactory requestFactory;

    /**
     * Call of Novel for asynchronous/synchronous requests
     */
    public NovelRequestCall call;

    /**
     * Url of request
     */
    public String url;

    /**
     * set follow redirects.
     */
    @Override
    public RequestBuilder setFollowRedirects(boolean isFollow) {
        // Every setter follows this pattern: the option is written onto the factory and silently
        // dropped when requestFactory is null, so nothing is kept on the builder itself.
        if (requestFactory != null) {
            requestFactory.followRedirects = isFollow;
        }
        return this;
    }

    /**
     * add a header field and value.
     */
    @Override
    public RequestBuilder addHeader(String key, String value) {
        if (requestFactory != null) {
            requestFactory.headers.add(key, value);
        }
        return this;
    }

    /**
     * set priority of the request.
     */
    @Override
    public RequestBuilder setPriority(int priority) {
        if (requestFactory != null) {
            requestFactory.priority = priority;
        }
        return this;
    }

    /**
     * set timeout for reading.
     */
    @Override
    public RequestBuilder setReadTimeout(int timeout) {
        if (requestFactory != null) {
            requestFactory.readTimeout = timeout;
        }
        return this;
    }

    /**
     * set timeout for writing.
     */
    @Override
    public RequestBuilder setWriteTimeout(int timeout) {
        if (requestFactory != null) {
            requestFactory.writeTimeout = timeout;
        }
        return this;
    }

    /**
     * set timeout for connecting to the target host.
     */
    @Override
    public RequestBuilder setConnectTimeout(int timeout) {
        if (requestFactory != null) {
            requestFactory.connectTimeout = timeout;
        }
        return this;
    }

    /**
     * set cache mode.
     */
    @Override
    public RequestBuilder setCacheMode(int cacheMode) {
        if (requestFactory != null) {
            requestFactory.cacheMode = cacheMode;
        }
        return this;
    }

    @Override
    public RequestBuilder setSkipCache(boolean skipCache) {
        if (requestFactory != null) {
            requestFactory.skipCache = skipCache;
        }
        return this;
    }

    @Override
    public RequestBuilder setParser(Object parser) {
        // Anything that is not a ResponseParser, including null, is ignored and leaves any earlier
        // parser in place.
        if (parser != null && parser instanceof ResponseParser) {
            if (requestFactory != null) {
                requestFactory.parser = (ResponseParser) parser;
            }
        }
        return this;
    }

    /**
     * execute a request synchronously.
     */
    @Override
    public HttpResponse2 execute() throws RuntimeException, IOException {
        // call is still null if build was never called, the url was empty, or no factory was set.
        if (call == null) {
            throw new RuntimeException("调用executeSync方法前必须通过build方法构建Request对象");
        }
        Response response = call.execute();
        if (response != null) {
            return new HttpResponse2(response);
        }
        // A null Response from the call yields null rather than an empty HttpResponse2.
        return null;
    }

    @Override
    public RequestBuilder setUrl(String url) {
        if (requestFactory != null) {
            // The url is remembered only when a factory exists; build checks this field, so with
            // no factory build creates no call.
            this.url = url;
            requestFactory.url(url);
        }
        return this;
    }


    @Override
    public RequestBuilder addParam(String key, String value) {
        // Parameters are discarded here; only SimpleRequestBuilder stores them.
        return this;
    }

    /**
     * Build the call from the request factory.
     */
    @Override
    public HttpCall build() {
        // A null or empty url returns this without creating a call, so a later execute or enqueue
        // throws RuntimeException.
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        if (requestFactory != null) {
            call = requestFactory.build();
        }
        return this;
    }

    /**
     * Execute an asynchronous request
     */
    @Override
    public void enqueue(ResponseCallback callback) throws RuntimeException {
        if (call == null) {
            throw new RuntimeException("调用executeAsync方法前必须通过build方法构建Request对象");
        }
        // The adapter runs the callback's onParse on the Response and passes only a String result
        // on to onSuccess, so any other parse result arrives as null.
        call.enqueue(new ResponseCallbackAdapter(this, callback));
    }

}
