/*
 * Creates RequestBuilder instances backed by request factories that HttpManager provides for the
 * given context. createBuilder pairs RequestBuilderImpl with a NovelRequestFactory, and
 * createAltBuilder pairs SimpleRequestBuilder with a CommonRequestFactory. getInstance supplies
 * one shared factory object.
 */
package novel.core.lib.common.http;

import android.content.Context;

import novel.core.lib.net.request.CommonRequestFactory;
import novel.core.lib.net.request.NovelRequestFactory;
import platform.core.net.http.HttpManager;

/**
 * Factory for request builder.
 */
public class RequestBuilderFactory {
    public static RequestBuilderFactory instance;
    public RequestBuilder createBuilder(Context context) {
        // The returned builder ignores addParam; only the builder from createAltBuilder keeps
        // parameters.
        RequestBuilderImpl requestBuilder = new RequestBuilderImpl();
        NovelRequestFactory factory = HttpManager.getInstance(context).createNovelRequestFactory();
        requestBuilder.requestFactory = factory;
        return requestBuilder;
    }
    /**
     * This variant builds SimpleRequestBuilder, which also stores parameters.
     */
    public RequestBuilder createAltBuilder(Context context) {

        SimpleRequestBuilder requestBuilder = new SimpleRequestBuilder();
        CommonRequestFactory factory = HttpManager.getInstance(context).createCommonRequestFactory();
        requestBuilder.request = factory;
        return requestBuilder;
    }

    public static RequestBuilderFactory getInstance() {
        // Created lazily on the first call, without synchronization; instance is public, so it can
        // also be replaced directly.
        if (instance == null) {
            instance = new RequestBuilderFactory();
        }
        return instance;
    }

}
