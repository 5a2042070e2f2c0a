/*
 * Combines two filters so a book passes only if both accept it; the second is not asked when the
 * first rejects.
 */
package app.filter;

import org.geometerplus.fbreader.book.Book;

public final class AndBookFilter extends BookFilter {
	public final BookFilter first;
	public final BookFilter second;

	public AndBookFilter(BookFilter first, BookFilter second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean accepts(Book book) {
		return first.accepts(book) && second.accepts(book);
	}
}
