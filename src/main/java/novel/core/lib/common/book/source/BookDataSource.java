/*
 * Abstract class with no members, usable only as a supertype.
 */
package novel.core.lib.common.book.source;

public abstract class BookDataSource {
}
