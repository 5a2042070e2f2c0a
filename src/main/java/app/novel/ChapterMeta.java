/*
 * A plain holder of public mutable fields; the constructor fills seven of them, while title, key
 * and contentPath stay null until set directly.
 */
package app.novel;

/**
 * What the catalog knows of a chapter beyond its entry: its id (cid), its offsets in an offline
 * package (start and end, as text), the offline file's link, extra information, the chapter group it
 * belongs to, and where its text is cached (cacheDir, contentPath).
 */
public class ChapterMeta {
    public String cid;
    /**
     * Both offsets are strings, so callers parse them before using them as numbers.
     */
    public String startOffset;
    public String endOffset;
    public String offlineLink;
    public String extra;
    public String groupInfo;
    public String cacheDir;
    public String title;
    public String key;
    public String contentPath;

    public ChapterMeta(String cid, String startOffset, String endOffset, String offlineLink, String extra,
                       String groupInfo, String cacheDir) {
        this.cid = cid;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.offlineLink = offlineLink;
        this.extra = extra;
        this.groupInfo = groupInfo;
        this.cacheDir = cacheDir;
    }
}
