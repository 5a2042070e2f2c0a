package app.common.model;

import core.model.BookData;

/** A book on the shelf or in the reader. */
public class BookDetail extends BookData {
}
