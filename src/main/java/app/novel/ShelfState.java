/*
 * A mutable holder with one public field, set and read directly.
 */
package app.novel;

import app.reader.book.BookInfo;

/** What the shelf's edit screen holds of the book a dialog is about. */
public class ShelfState {
    public BookInfo bookInfo;
}
