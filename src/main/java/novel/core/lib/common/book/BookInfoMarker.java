package novel.core.lib.common.book;

/** Marks the book whose information the reader shows; Logger holds one. */
public class BookInfoMarker {
}
