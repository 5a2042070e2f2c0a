/*
 * Declares a chainable request builder: every setter returns the builder, and build returns the
 * HttpCall that runs the request synchronously with execute or asynchronously with enqueue.
 */
package novel.core.lib.common.http;

/**
 * Base interface for RequestBuilder.
 */
public interface RequestBuilder {

    RequestBuilder setUrl(String url);

    RequestBuilder addParam(String key, String value);

    RequestBuilder addHeader(String key, String value);

    RequestBuilder setFollowRedirects(boolean isFollow);

    RequestBuilder setPriority(int priority);

    RequestBuilder setReadTimeout(int timeout);

    RequestBuilder setWriteTimeout(int timeout);

    RequestBuilder setConnectTimeout(int timeout);

    RequestBuilder setCacheMode(int cacheMode);

    RequestBuilder setSkipCache(boolean skipCache);

    RequestBuilder setParser(Object parser);

    HttpCall build();

}
