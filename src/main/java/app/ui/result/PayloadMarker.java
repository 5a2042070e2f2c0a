/*
 * Declares an empty interface with no members, usable only as a marker type.
 */
package app.ui.result;

public interface PayloadMarker {
}
