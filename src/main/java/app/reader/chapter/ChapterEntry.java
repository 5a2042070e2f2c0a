/*
 * Holds one chapter of a book as the reader lists it: its ids and urls, its place and shown
 * number, its price and free flag, and a pay status. The three constructors each fill a different
 * subset of fields, and every field they leave out keeps its default: free "1", status
 * STATUS_NORMAL, numbers 0, references null.
 */
package app.reader.chapter;

import infra.content.data.value.Catalog;
import app.novel.ChapterMeta;

public class ChapterEntry {
    /**
     * 书籍id
     */
    public String bookId;
    /**
     * 章节标题
     */
    public String chapterTitle;
    /**
     * 章节url
     */
    public String chapterUrl;

    public String contentUrl;

    /**
     * 图片url
     */
    public String imageUrl;
    /**
     * 章节key
     */
    public String contentKey;

    public ChapterMeta listener;

    public Catalog source;
    /**
     * 章节位置
     */
    public int position;
    /**
     * 章节展示序号
     */
    public int index;
    /**
     * 章节价格
     */
    public int price;

    public String payInfo;
    /**
     * 是否免费章节
     */
    public String free = "1";

    public String info;

    public ChapterEntry(String bookId, String chapterTitle, String chapterUrl, String contentKey) {
        this.bookId = bookId;
        this.chapterTitle = chapterTitle;
        this.chapterUrl = chapterUrl;
        this.contentKey = contentKey;
    }

    /**
     * The position and index arguments are stored in their own fields.
     */
    public ChapterEntry(String bookId, String chapterTitle, String chapterUrl, String contentKey, int position, int index) {
        this.bookId = bookId;
        this.chapterTitle = chapterTitle;
        this.chapterUrl = chapterUrl;
        this.contentKey = contentKey;
        this.position = position;
        this.index = index;
    }

    /**
     * Runs the four-argument constructor first and then sets price and free, so position and index
     * stay 0.
     */
    public ChapterEntry(String bookId, String chapterTitle, String chapterUrl, String contentKey, int price, String free) {
        this(bookId, chapterTitle, chapterUrl, contentKey);
        this.price = price;
        this.free = free;
    }

    public void setListener(ChapterMeta listener) {
        this.listener = listener;
    }

    /**
     * Starts as STATUS_NORMAL; no constructor sets it, so only later assignment to this public
     * field changes it.
     */
    public PayStatus status = PayStatus.STATUS_NORMAL;

    public enum PayStatus {
        STATUS_NORMAL, STATUS_NOT_LOGIN, STATUS_NOT_PAY
    }
}
