/*
 * Request state shared across one client's calls. It adds the Apache request, which RequestAdapter
 * reads, to the base request state.
 */
package net.jalvovia;

import platform.core.net.http.HttpManager;

import app.base.lib.network.request.BaseRequestState;

import org.apache.http.HttpRequest;

public final class HttpRequestHolder extends BaseRequestState<HttpRequestHolder> {

    public HttpRequest httpRequest;

    public HttpRequestHolder(HttpManager config) {
        super(config);
    }

}
