/*
 * A mutable holder of strings only, including the position and time; every field starts as null.
 */
package sdk.novel.feature.online.book.params;

/** What is known of a book to open online: its id, position, name, author, cover and update time. */
public class ShelfBookParams {
    public String gid;
    public String position;
    public String bookName;
    public String author;
    public String coverUrl;
    public String updateTime;
}
