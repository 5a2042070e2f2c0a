/*
 * A title plus an ordered chapter list that callers fill.
 */
package model.book.catalog.data.entity;

import java.util.ArrayList;
import java.util.List;

import app.reader.core.book.catalog.ChapterCatalog;

/** A group of a book's catalog (a volume such as "上卷"): its title and its chapters, in order. */
public class ChapterGroup {
    public final String title;
    /**
     * The reference is fixed, but the list itself is mutable and starts empty.
     */
    public final List<ChapterCatalog.ChapterItem> items = new ArrayList<>();

    public ChapterGroup(String title) {
        this.title = title;
    }
}
