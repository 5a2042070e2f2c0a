package app.novel;

/** What the catalog knows of a chapter beyond its entry: its id (cid); [reader-content] completes it. */
public class ChapterMeta {
    public String cid;
}
