/*
 * One method, given the book the page shows.
 */
package novel.bookdetail.action;

import app.common.model.BookDetail;

/** The book-detail page's handler of its button that opens the book's ad-free offer. */
public interface RemoveAdListener {
    void onRemoveAd(BookDetail book);
}
