/*
 * A plain holder filled by SegmentStore.add, which sets endOffset to offset plus length. Ids run
 * bookId_0, bookId_1 and so on.
 */
package sdk.novel.reader.data;

/**
 * One chapter of a local TXT book: its id (book id and index), index, title, and where its text
 * lies in the decoded file (offset and length in chars, end offset).
 */
public class ChapterSegment {
    public String id;
    public int index;
    public String title;
    public int offset;
    public int length;
    public int endOffset;

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }
}
