/*
 * A single-method callback, usable as a lambda, taking an item and its position.
 */
package app.listener;

/**
 * Receives an item together with its position in a list.
 */
public interface IndexedCallback<T> {
    void acceptAt(T item, int position);
}
