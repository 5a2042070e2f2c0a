/*
 * A mutable value object: its fields are public, and chapters go into items in the order add is
 * called.
 */
package infra.content.data.value;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's catalog as the content service hands it to the reader: the book (its gid), the
 * catalog's version, whether it came from the local store, where it came from, and its chapters in
 * order. needsOnlineLoad and lastChapter ask the service to fetch the chapters after lastChapter.
 */
public class Catalog {
    public String bookId;
    public String version;
    public boolean cached;
    public String source;
    public boolean needsOnlineLoad;
    public String lastChapter;
    public final List<ContentItem> items = new ArrayList<>();

    /**
     * This constructor sets cached and leaves version null; the other sets version and leaves
     * cached false.
     */
    public Catalog(String bookId, boolean cached, String source) {
        this.bookId = bookId;
        this.cached = cached;
        this.source = source;
    }

    public Catalog(String bookId, String version, String source) {
        this.bookId = bookId;
        this.version = version;
        this.source = source;
    }

    public void add(ContentItem item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    /**
     * Same as size; both count items.
     */
    public int getChapterCount() {
        return items.size();
    }

    /** The chapter at the index, or null outside the catalog. */
    public ContentItem get(int index) {
        // Bounds are checked, so -1 or size() returns null instead of throwing; getItem gives the
        // same answer.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public ContentItem getItem(int index) {
        return get(index);
    }
}
