/*
 * A single-method callback, usable as a lambda, taking an item and its index.
 */
package app.listener;

/**
 * Receives an item together with its position in a list.
 */
public interface IndexedConsumer<T> {
    void acceptIndexed(T item, int index);
}
