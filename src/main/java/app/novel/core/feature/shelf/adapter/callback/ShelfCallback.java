/*
 * A single callback with no arguments; it carries no detail of which book changed.
 */
package app.novel.core.feature.shelf.adapter.callback;

/** Told by the shelf's item views when a book is picked or unpicked in edit mode. */
public interface ShelfCallback {
    void onSelectionChanged();
}
