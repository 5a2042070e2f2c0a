/*
 * Declares an empty abstract base type with no members of its own.
 */
package app.navigation;

public abstract class BaseToolbarHelper {
}
