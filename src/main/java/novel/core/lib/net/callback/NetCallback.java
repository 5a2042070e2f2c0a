/*
 * NovelRequestCall.enqueue drives these three callbacks in order: parse, then success, or fail
 * instead.
 */
package novel.core.lib.net.callback;

import okhttp3.Response;

/**
 * What an asynchronous request reports: the response is parsed first (off the main thread), then
 * the parsed value goes to onSuccess; a failed request or parse goes to onFail.
 */
public abstract class NetCallback {

    /**
     * Gets the response while it is still open; it is closed right after this returns, so read the
     * body here.
     */
    public abstract Object parseResponse(Response response, int code) throws Exception;

    public abstract void onFail(Exception e);

    public abstract void onSuccess(Object response, int code);
}
