/*
 * Declares an empty interface with no members, usable only as a marker type.
 */
package app.ui.actionbar;

public interface ToolbarMarker {
}
