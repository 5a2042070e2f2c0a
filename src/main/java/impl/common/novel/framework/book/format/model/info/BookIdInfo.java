/*
 * Both fields are final and set once in the constructor, so an instance never changes.
 */
package impl.common.novel.framework.book.format.model.info;

/** A book id taken apart (BookIdCodec.parse): its gid and whether it marks a book to open online. */
public class BookIdInfo {
    public final long gid;
    public final boolean online;

    public BookIdInfo(long gid, boolean online) {
        this.gid = gid;
        this.online = online;
    }
}
