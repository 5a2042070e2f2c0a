/*
 * Empty abstract class with no members, fields or behaviour of its own.
 */
package ui.view;

public abstract class ViewMarker {
}
