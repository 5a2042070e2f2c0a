/*
 * A mutable holder with a single untyped field, read and written directly.
 */
package app.reader.book;

/** A book as the shelf's dialogs hand it on: its data, null while none is loaded. */
public class BookInfo {
    public Object data;
}
