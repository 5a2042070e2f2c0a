/*
 * A plain chapter record: the constructor sets cid, name, data and type, and the rest keep their
 * defaults until assigned. free starts as "1", so a chapter counts as free unless marked.
 */
package infra.content.data.value;

import app.novel.ChapterMeta;

/**
 * One chapter of a Catalog: its id (cid), title, where its text is found (data: for an online chapter a JSON
 * object of its cid and url), its kind, whether it is free, what the catalog knows of it
 * (meta), its pay state ("0": paid and not bought, so not readable yet), pay information, and
 * whether it may be read at all (canRead: 2 or 3 when taken off the shelf).
 */
public class ContentItem {
    public String cid;
    public String name;
    public String data;
    public int type;
    public ChapterMeta meta;
    /** "1" for a free chapter, "0" for a paid one. */
    public String free = "1";
    /**
     * payState, payInfo and meta stay null, and canRead stays 0, unless assigned.
     */
    public String payState;
    public String payInfo;
    /** Whether it can be read: 2 and 3 for a chapter taken off the shelf. */
    public int canRead;

    public ContentItem(String cid, String name, String data, int type) {
        this.cid = cid;
        this.name = name;
        this.data = data;
        this.type = type;
    }
}
