/*
 * Runs one request synchronously on the calling thread; the caller owns the returned Response and
 * must close it.
 */
package app.base.lib.network.request;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs one request state through OkHttp: the builder starts with the state's URL and headers, the
 * subclass binds its own request to it and gives the body and the finished request.
 */
public abstract class BaseRequestAdapter {

    public final BaseRequestState state;
    public final Request.Builder builder = new Request.Builder();

    public BaseRequestAdapter(BaseRequestState state) {
        this.state = state;
    }

    public abstract void bind(BaseRequestState state);

    public abstract RequestBody buildBody();

    public abstract Request buildRequest(RequestBody body);

    public Response execute() throws IOException {
        bind(state);
        // Runs after bind, so a URL or headers that bind put on the builder are replaced by the
        // state's.
        builder.url(state.url).headers(state.buildHeaders());
        // The body is built first and passed to buildRequest; the call blocks, so execute must not
        // run on Android's main thread.
        return state.newClient().newCall(buildRequest(buildBody())).execute();
    }
}
