package app.utils;

import app.pagination.state.BookContent;

/** Book id helpers: the number a book's format is known by in the names of its files. */
public final class BookIdUtils {
    private BookIdUtils() {
    }

    public static int formatHash(BookContent.BookFormatKind format) {
        // ordinal follows declaration order, so reordering the enum's constants changes the
        // numbers; a null format throws NullPointerException.
        return format.ordinal();
    }
}
