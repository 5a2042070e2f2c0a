/*
 * Delivers one call's outcome to exactly one of its two methods; onSuccess may get a null body.
 */
package app.data;

/**
 * Result of a call queued with {@link ApiClient#enqueueCall}; both methods run on the main thread.
 */
public interface ApiCallback<T> {

    void onSuccess(T data);

    /**
     * isNetworkError is true when the server could not be reached or the connection failed (an
     * IOException), false for an HTTP error status or a body that could not be read.
     */
    void onFailure(Throwable error, boolean isNetworkError);
}
