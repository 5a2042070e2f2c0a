/*
 * A mutable record with public fields and no logic; the code that loads or saves the row reads and
 * writes these fields directly. The primitive fields default to 0 and the String fields to null.
 */
package core.model;

import novel.core.lib.common.book.BaseBookInfo;

/** A book's data: one row of the shelf database, with the fields its callers read and set. */
public class BookData extends BaseBookInfo {
    public long bookId;
    public int bookType;
    public int contentType;
    public int status;
    public int readMode;
    public int shelfState;
    public int syncFlag;
    public int updateCount;
    public int chapterCount;
    public String title;
    public String name;
    public String authorName;
    public String coverUrl;
    public String contentUrl;
    public String localPath;
    public String filePath;
    public String downloadUri;
    public String lastChapter;
    public String newChapter;
    public String chapterName;
    public String viewPosition;
    /**
     * free and autoBuy are held as text, not booleans, so they are compared as strings.
     */
    public String free;
    public String autoBuy;
    public String src;
    public String cpSrc;
    public String from;
    public String contentSource;
    public String tagName;
    public String sourceName;
    public String hijackInfo;
    public String statusInfo;
    /**
     * This is a boxed Float, so it can be null, unlike the primitive numbers, which read 0 when
     * unset.
     */
    public Float viewProgress;
    public long lastUpdateTime;
    public long bookUpdateTime;
    public long bookReadTime;
    /** The reading time per account: a JSON array of {account, history_duration, new_duration}. */
    public String readDuration;
    /** A document's id (books of type 4). */
    public String docId;
    /** The last change made to the row on another device ("del": deleted). */
    public String operation;
    public long enterTime;
    public long checkTime;
    public long lastReadTime;
    public int bookFlag;
    public int sortOrder;
    public long groupId;
}
