/*
 * One method that takes the page's book.
 */
package novel.bookdetail.action;

import app.common.model.BookDetail;

/** The book-detail page's handler of its button that opens the book in the reader. */
public interface StartReadListener {
    void onStartRead(BookDetail book);
}
