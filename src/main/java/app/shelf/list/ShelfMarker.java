/*
 * Declares no methods, so implementing it only tags a type.
 */
package app.shelf.list;

public interface ShelfMarker {
}
