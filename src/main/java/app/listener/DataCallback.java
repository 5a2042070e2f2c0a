/*
 * A single-method callback, usable as a lambda, generic in the value type.
 */
package app.listener;

/**
 * Hands one value back to the caller, such as a dialog's choice or a fetched result.
 */
public interface DataCallback<T> {
    void accept(T data);
}
