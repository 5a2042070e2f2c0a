/*
 * Empty abstract class with no members, fields or behaviour of its own.
 */
package ui.dialog;

public abstract class DialogPositionMap {
}
