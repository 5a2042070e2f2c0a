/*
 * Plain mutable string fields, each null until set.
 */
package sdk.novel.data.shelf;

/** One shelf book as the shelf is sent elsewhere: its encoded gid, update time and read position. */
public class BookshelfItemInfo {
    public String gid;
    public String updateTime;
    public String readPosition;
}
