package net.jalvovia;

import sdk.core.lib.net.RequestConfig;

import app.base.lib.network.request.BaseRequestState;

import org.apache.http.HttpRequest;

/**
 * Request state carrying the Apache request to be adapted.
 */
public final class HttpRequestHolder extends BaseRequestState<HttpRequestHolder> {

    public HttpRequest httpRequest;

    public HttpRequestHolder(RequestConfig config) {
        super(config);
    }

}
