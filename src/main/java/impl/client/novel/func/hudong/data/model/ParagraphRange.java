/*
 * Plain mutable fields, all 0 until set; HudongDataRequest sends them as index, si and ei.
 */
package impl.client.novel.func.hudong.data.model;

/** A paragraph of a page: its index and where it starts and ends in the chapter. */
public class ParagraphRange {
    public int index;
    public int start;
    public int end;
}
