/*
 * Reports a request's result; the default failure methods chain onFail to onFailure to onError, so
 * overriding any one of them catches every failure.
 */
package app.core.net;

/**
 * What a BuyRequest reports on the main thread: the parsed result, or that the request failed
 * (onFail, which callers name onFailure or onError too: one of them is overridden).
 */
public interface AdLoadCallback<T> {
    void onSuccess(T result);

    default void onFail() {
        onFailure();
    }

    default void onFailure() {
        onError();
    }

    /**
     * The end of the chain does nothing, so a callback that overrides none of the three ignores
     * failures.
     */
    default void onError() {
    }
}
