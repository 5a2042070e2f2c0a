package app.core.net;

/**
 * What a BuyRequest reports on the main thread: the parsed result, or that the request failed
 * (onFail, which callers name onFailure too: one of the two is overridden).
 */
public interface AdLoadCallback {
    void onSuccess(Object result);

    default void onFail() {
        onFailure();
    }

    default void onFailure() {
    }
}
