/*
 * Pairs a key with the callback for its stored value; both are fixed at construction.
 */
package app.storage;

/**
 * A request for the value stored under a key; the callback hears the result.
 */
public class StorageRequest {
    public final Callback callback;
    public final String key;

    public StorageRequest(Callback callback, String key) {
        this.callback = callback;
        this.key = key;
    }

    public interface Callback {
    }
}
