/*
 * Extends the shared book data with three string fields that download records store for each book.
 */
package app.common.model;

import core.model.BookData;

/** A book on the shelf or in the reader. */
public class BookDetail extends BookData {
    /** What a download record keeps of the book: its free state, its TXT id and the user it is kept for. */
    public String bookFree;
    public String txtId;
    public String uid;
}
