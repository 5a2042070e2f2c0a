/*
 * A plain holder that keeps the list passed in as given, without copying it.
 */
package app.base.novel.reader;

import java.util.List;

/** What a book's download brought: the ids of the chapters it kept. */
public class ChapterUpdate {
    public final List<String> chapters;

    public ChapterUpdate(List<String> chapters) {
        this.chapters = chapters;
    }
}
