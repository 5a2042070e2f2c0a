package reader.engine.core.book.catalog;

import app.pagination.state.BookContent;

/** Stand-in for the reading engine's chapter of a book's content: its title, where it lies in the text (start, length), extra information and kind. */
public class ChapterEntry {
    public int start;
    public int length;
    public String title;
    public String extra;
    public BookContent.BookFormatKind format;
}
