/*
 * A single callback; the book passed in is the one the page shows.
 */
package novel.bookdetail.action;

import app.common.model.BookDetail;

/** The book-detail page's handler of its button that opens the book in the reader from the bar that stays once the page's head scrolled away. */
public interface ExitTopListener {
    void onExitTop(BookDetail book);
}
