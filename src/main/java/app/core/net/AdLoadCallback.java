package app.core.net;

/** What a BuyRequest reports on the main thread: the parsed result, or that the request failed. */
public interface AdLoadCallback {
    void onSuccess(Object result);

    void onFail();
}
