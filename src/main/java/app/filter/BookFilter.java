/*
 * An abstract predicate over Book; subclasses decide which books accepts lets through.
 */
package app.filter;

import org.geometerplus.fbreader.book.Book;

public abstract class BookFilter {
	public abstract boolean accepts(Book book);
}
