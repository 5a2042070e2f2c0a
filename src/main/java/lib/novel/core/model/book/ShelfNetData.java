/*
 * One public field, 0 until set.
 */
package lib.novel.core.model.book;

/** The shelf's state from the cloud: status 0 when cloud sync is off. */
public class ShelfNetData {
    public int status;
}
