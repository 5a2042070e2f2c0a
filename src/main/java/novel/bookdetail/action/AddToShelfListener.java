/*
 * One callback that receives the book the page shows.
 */
package novel.bookdetail.action;

import app.common.model.BookDetail;

/** The book-detail page's handler of its button that adds the book to the shelf. */
public interface AddToShelfListener {
    void onAddToShelf(BookDetail book);
}
